/*
 * Paints a letter key face: a translucent background rectangle, the key's main character centred,
 * and, when enabled, a smaller bold secondary character near the top-left.
 * LatinKeyboardView.isShifted is read at draw time to pick upper case. All instances share one
 * static Paint and a one-character buffer, so each step sets size, colour, flags, typeface and
 * alignment before drawing.
 */
package com.landeza.android.nomkeyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class KeyDrawable extends Drawable {
	static float horizontalPadding = 0.95f;
	static float verticalPadding = 0.85f;
	static float textWidthBase;
	static float textHeightBase;
	static float textMidX;
	static float textMidY;
	static float textMidBase;
	static char[] letter = new char[1];
	static Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	LatinKeyboard.LatinKey key;
	int width;
	int height;
	Rect bounds;


	public KeyDrawable(LatinKeyboard.LatinKey aKey) {
		key = aKey;
		bounds = new Rect();
	}
  
	private char getLetter(int idx, CharSequence seq){
		char character = seq.charAt(idx);
		if (LatinKeyboardView.isShifted){
			character = Character.toUpperCase(character);
		}
		return character;
	}

	@Override
	public void draw(Canvas canvas) {
		
       if (key.keyLabel != null){
    	   CharSequence text = key.keyLabel;
    	   // FIRSTCHAR keys draw their previewLabel, which LatinKey sets to the character of the
    	   // key's first code.
    	   if (key.keyLabel.equals("FIRSTCHAR")) text = key.previewLabel;
			
			Rect r = new Rect();

			{
				// The background covers the key less 4px on the right and 10px at the bottom,
				// starting one pixel above the origin.
				r.top = -1;
				r.left = 0;
				r.right = key.width-4;
				r.bottom = key.height-10;
				
				mPaint.setColor(SoftKeyboard.SETTINGS_KEY_COLOR);
				mPaint.setAlpha(SoftKeyboard.SETTINGS_KEY_COLOR_ALPHA);
	
				canvas.drawRect(r, mPaint);
				
				mPaint.setAlpha(255);
			}
			
			
			float textSize;
			
			
			letter[0] = getLetter(0, text);
			
			// Text is 40% of key height with its baseline at 60%, e.g. a 100px key draws 40px text
			// centred at x = width/2 with baseline y = 60.
			textSize = (float) (key.height*0.4);
			Rect bounds = setTextProps(letter,mPaint,textSize,SoftKeyboard.SETTINGS_KEY_TEXTCOLOR,false,true);
			
			mPaint.setColor(SoftKeyboard.SETTINGS_KEY_TEXTCOLOR);
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(letter, 0, 1, (float) (key.width*0.5),(float) (key.height*.6), mPaint);
	
			// A smallLabel of 0, the char default, means no secondary character was set.
			if (SoftKeyboard.SETTINGS_DISPLAY_SECONDARY_LETTERS && key.smallLabel > 0){
				mPaint.setTextAlign(Paint.Align.LEFT);
				letter[0] = key.smallLabel;
				if (LatinKeyboardView.isShifted) letter[0] = Character.toUpperCase(letter[0]);
				textSize = (float) (key.height*0.23);
				bounds = setTextProps(letter,mPaint,textSize,0x55000000,true,true);
				// Both x and the baseline scale with height; with height 100 and a 16px-tall
				// glyph, the text starts at x = 5 with baseline 20 + 8 = 28.
				canvas.drawText(letter, 0, 1, (float) (key.height*0.05), (float) (key.height*0.2 + bounds.height()*.5), mPaint);
			}
       }
    }

    /**
     * setFlags replaces every flag, so the non-antialias path turns antialiasing off. The typeface
     * is set on every call, so a bold secondary letter doesn't leave the shared paint bold.
     */
    private Rect setTextProps(char[] text, Paint paint, float textSize, int color, boolean bold, boolean antialias){
		paint.setTextSize(textSize);
		paint.setFlags(antialias ? Paint.ANTI_ALIAS_FLAG : Paint.SUBPIXEL_TEXT_FLAG);
		paint.setColor(color);
		paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length, bounds);
		return bounds;
    }
    
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public void setBounds (Rect r){
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth() {
		// The two padding factors scale the key size, e.g. an 80x100 key reports 76 wide and 85
		// high.
		return (int) (key.width * horizontalPadding);
	}

	@Override
	public int getMinimumWidth() {
		return 5;
	}
	
	@Override
	public int getIntrinsicHeight() {
		return (int) (key.height * verticalPadding);
	}

	@Override
	public void onBoundsChange(Rect newBounds) {
		bounds.set(newBounds);
	}

}
