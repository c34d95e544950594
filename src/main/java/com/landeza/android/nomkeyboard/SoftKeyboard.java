package com.landeza.android.nomkeyboard;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * The input method service: builds the keyboards and handles every key.
 */
public class SoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {

    static int SETTINGS_KEY_COLOR = 0xFFFFFFFF;
    static int SETTINGS_KEY_COLOR_ALPHA = 255;
    static int SETTINGS_KEY_TEXTCOLOR = 0xFF000000;
    static boolean SETTINGS_DISPLAY_SECONDARY_LETTERS = true;

    /**
     * Static because the switch key toggles it without a context.
     */
    static boolean nomMode = true;

    private LatinKeyboardView mInputView;
    private LatinKeyboard mQwertyKeyboard;
    private LatinKeyboard mSymbolsKeyboard;
    private LatinKeyboard mSymbolsShiftedKeyboard;
    private LatinKeyboard mCurKeyboard;

    static CharSequence loadLanguageMode(SoftKeyboard context, boolean toggle) {
        if (toggle) nomMode = !nomMode;
        return nomMode ? "Nôm" : "Latin";
    }

    @Override
    public void onInitializeInterface() {
        mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        mSymbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
        mSymbolsShiftedKeyboard = new LatinKeyboard(this, R.xml.symbols_shift);
        mCurKeyboard = mQwertyKeyboard;
    }

    @Override
    public View onCreateInputView() {
        mInputView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        mInputView.setOnKeyboardActionListener(this);
        mInputView.setKeyboard(mCurKeyboard);
        return mInputView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        mCurKeyboard.setImeOptions(getResources(), attribute.imeOptions);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        mInputView.setKeyboard(mCurKeyboard);
        mInputView.closing();
    }

    void haptic_feedback() {
    }

    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == '\n') {
            sendKeyChar('\n');
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            requestHideSelf(0);
            mInputView.closing();
        } else if (primaryCode == LatinKeyboardView.KEYCODE_OPTIONS) {
            Intent intent = new Intent(this, KeyboardPreferencesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (primaryCode == LatinKeyboardView.KEYCODE_LONGPRESS_LETTER) {
            handleCharacter(keyCodes[0]);
        } else if (primaryCode == LatinKeyboardView.KEYCODE_SWITCH_MODE) {
            // The key itself toggled the mode when pressed.
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            mCurKeyboard = mInputView.getKeyboard() == mQwertyKeyboard
                    ? mSymbolsKeyboard : mQwertyKeyboard;
            mInputView.setKeyboard(mCurKeyboard);
            mCurKeyboard.setImeOptions(getResources(), getCurrentInputEditorInfo().imeOptions);
        } else {
            handleCharacter(primaryCode);
        }
    }

    private void handleShift() {
        Keyboard current = mInputView.getKeyboard();
        if (current == mQwertyKeyboard) {
            mInputView.setShifted(!mInputView.isShifted());
        } else {
            mCurKeyboard = current == mSymbolsKeyboard ? mSymbolsShiftedKeyboard : mSymbolsKeyboard;
            mInputView.setKeyboard(mCurKeyboard);
        }
    }

    private void handleCharacter(int primaryCode) {
        if (mInputView.isShifted()) {
            primaryCode = Character.toUpperCase(primaryCode);
            mInputView.setShifted(false);
        }
        getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
    }

    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    public void onPress(int primaryCode) {
    }

    public void onRelease(int primaryCode) {
    }

    public void swipeLeft() {
    }

    public void swipeRight() {
    }

    public void swipeDown() {
    }

    public void swipeUp() {
    }
}
