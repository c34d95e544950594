/*
 * Builds the keyboard from an XML layout, turning each key into a LatinKey that carries the extra
 * label fields the custom drawables read. Keys without an icon get a KeyDrawable for the face and
 * a PopupDrawable for the press preview, so their text is painted by those drawables rather than
 * the stock label. The key whose first code is a newline is remembered so setImeOptions can
 * relabel it for the editor's action.
 */
package com.landeza.android.nomkeyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

public class LatinKeyboard extends Keyboard {
    float mPixelToDipFactor;
    private Key mEnterKey;
    private SoftKeyboard mContext;
    
    public LatinKeyboard(SoftKeyboard context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        mContext = context;
        Resources res = mContext.getResources();
        // Inverse of the density scale relative to 160 dpi, e.g. 0.5 at 320 dpi; LatinKey divides
        // dp by it to get pixels.
        mPixelToDipFactor = 1 / (res.getDisplayMetrics().densityDpi / 160f);
    }
    
    public LatinKeyboard(SoftKeyboard context, int layoutTemplateResId,
            CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    public void haptic_feedback(){
        mContext.haptic_feedback();
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, 
            XmlResourceParser parser) {        
        LatinKey key = new LatinKey(res, parent, x, y, parser, this, mContext);
        
        if (key.icon == null){
        	key.icon = new KeyDrawable(key);
        	key.iconPreview = new PopupDrawable(key);
        }
        
        // If several keys use the newline code, the last one parsed is the one setImeOptions
        // changes.
        if (key.codes[0] == '\n') {
            mEnterKey = key;
        }

        return key;
    }
    
    void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {
            // Because IME_FLAG_NO_ENTER_ACTION is kept in the masked value, a field setting that
            // flag matches none of the action cases and gets the default return icon.
            switch (options&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                	// Text-labelled actions clear both icons so the key shows its label; search
                	// and the default instead set icons and clear the label.
                	mEnterKey.iconPreview = null;
                	mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.label_go_key);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                	mEnterKey.iconPreview = null;
                	mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.label_next_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                	mEnterKey.iconPreview = res.getDrawable(
                            R.drawable.sym_keyboard_search_black);
                    mEnterKey.icon = res.getDrawable(
                            R.drawable.sym_keyboard_search);
                    mEnterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                	mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.label_send_key);
                    break;
                default:
                    mEnterKey.iconPreview = res.getDrawable(
                            R.drawable.sym_keyboard_return_black);
                    mEnterKey.icon = res.getDrawable(
                            R.drawable.sym_keyboard_return);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    /**
     * keyLabel is painted by KeyDrawable, previewLabel by PopupDrawable, and smallLabel is the
     * corner character.
     */
    static class LatinKey extends Keyboard.Key {

    	private LatinKeyboard mLatinKeyboard;
    	private SoftKeyboard mContext;
    	
    	public CharSequence keyLabel;
    	public CharSequence previewLabel;
    	public char smallLabel;
    	
    	
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, 
                XmlResourceParser parser, LatinKeyboard keyboard, SoftKeyboard context) {
            super(res, parent, x, y, parser);
            mLatinKeyboard = keyboard;
            mContext = context;
            if (this.label != null) {
            	String labelString = this.label.toString();
                // Labels found in the lowercase-letters-and-digits string, or the FIRSTCHAR
                // marker, move into keyLabel and previewLabel; clearing label and iconPreview
                // leaves drawing to the custom drawables.
                if ("abcdefghijklmnopqrstuvwxyz0987654321".indexOf(labelString) > -1 ||
                		labelString.equals("FIRSTCHAR")  ) {
                    // we want the firstchar of the preview overlay as label
            		keyLabel = this.label;
            		previewLabel = this.label;
            		this.label = null;
            		this.iconPreview = null;
            		
            		if (this.popupCharacters != null){
                		// One popup character is shown as the secondary label, several as an ellipsis.
                		if (this.popupCharacters.length() == 1){
                			this.smallLabel = this.popupCharacters.charAt(0);
                		}else{
                			this.smallLabel = 8230;
                		}
            		}
                } else if (codes.length == 1 && codes[0] == LatinKeyboardView.KEYCODE_SWITCH_MODE){
					// The mode switch key shows the text loadLanguageMode returns; onPressed calls
					// it again with true and replaces the label.
					this.label = SoftKeyboard.loadLanguageMode(mContext, false);
                } else {
                	keyLabel = null;
                	// Other labelled keys keep their stock label and reuse it as the preview text.
                	previewLabel= this.label;
                }
                
               

                
                // Runs after the branch so FIRSTCHAR keys preview the character of their first
                // code rather than the marker text.
                if (labelString.equals("FIRSTCHAR")) previewLabel = ""+ (char) this.codes[0];
            }
        }
    	
		@Override
	    public void onPressed() {
	    	mLatinKeyboard.haptic_feedback();
	    	if (codes.length == 1 && codes[0] == LatinKeyboardView.KEYCODE_SWITCH_MODE){
				label = SoftKeyboard.loadLanguageMode(mContext, true);
	    	}
	    	super.onPressed();
	    }

        /**
         * Shifts the touch point before the hit test. Offsets are in dp, divided by the factor and
         * truncated, so 10 at 320 dpi is 20px.
         */
        @Override
        public boolean isInside(int x,int y){
        	// Cancel is tested against a point 10 dp above the touch, so its hit area reaches 10
        	// dp lower; delete shifts the point 15 dp left and 3 dp up; every other key shifts it
        	// 3 dp down.
        	if (codes[0] == Keyboard.KEYCODE_CANCEL){
        		return super.isInside(x, y - convertDpToPixels(10));
        	} else if (codes[0] == Keyboard.KEYCODE_DELETE){
        		return super.isInside(x - convertDpToPixels(15), y - convertDpToPixels(3));
        	}
        	
			return super.isInside(x, y + convertDpToPixels(3));
        }
        
        private int convertDpToPixels(float dp){
        	return (int) (dp / mLatinKeyboard.mPixelToDipFactor);
        }
    }
}
