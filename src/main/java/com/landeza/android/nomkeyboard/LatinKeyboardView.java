/*
 * Keyboard view that mirrors its shift state into the static isShifted read by both key drawables,
 * and maps long presses to custom key codes for the action listener. A long press on cancel sends
 * KEYCODE_OPTIONS, a key with exactly one popup character sends KEYCODE_LONGPRESS_LETTER with that
 * character as its only code, and other keys get the stock handling.
 */
package com.landeza.android.nomkeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class LatinKeyboardView extends KeyboardView {

	static boolean isShifted = false;

    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_LONGPRESS_LETTER = -1000;
    static final int KEYCODE_SWITCH_MODE = -86;

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	@Override
	public boolean setShifted(boolean newState){
		// The flag is static, so every view and drawable shares one shift state.
		isShifted = newState;
		
		return super.setShifted(newState);
	}

	private void initialize(){
		setPreviewEnabled(true);
		setProximityCorrectionEnabled(false);
		invalidateAllKeys();
	}
	
    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else if (key.popupCharacters != null && key.popupCharacters.length() == 1){
        	int[] codes = new int[1];
        	codes[0] = key.popupCharacters.charAt(0);
            getOnKeyboardActionListener().onKey(KEYCODE_LONGPRESS_LETTER, codes);
			return true;
        } else {
            return super.onLongPress(key);
        }
    }

}
