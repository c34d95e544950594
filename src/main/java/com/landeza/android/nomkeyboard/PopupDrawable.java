/*
 * Draws the first character of a key's preview label, upper-cased while the view is shifted, as
 * the key-press preview image. Text is 70% of key height and is centred on the glyph's horizontal
 * bounds and on the font's ascent/descent midpoint. All instances share the static paint and
 * letter buffer.
 */
package com.landeza.android.nomkeyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PopupDrawable extends Drawable {
	static float horizontalPadding = 0.95f;
	static float verticalPadding = 0.85f;
	static float textWidthBase;
	static float textHeightBase;
	static float textMidX;
	static float textMidY;
	static PopupDrawable instance;
	
	static char[] letter = new char[1];
	static Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static int keyCount = 0;
	
	LatinKeyboard.LatinKey key;
	int width;
	int height;
	Rect bounds;
	Canvas canvas;

	public PopupDrawable(LatinKeyboard.LatinKey aKey) {
		key = aKey;
		bounds = new Rect();
	}
    
	private char getLetter(int idx){
		char letter = key.previewLabel.charAt(idx);
		
		if (LatinKeyboardView.isShifted){
			letter = Character.toUpperCase(letter);
		}
		
		return letter; // from preview, not the label
	}
	
	@Override
	public void draw(Canvas canvas) {
       if (key.previewLabel != null){
			
			float keyCenterX = 0;
			// keyY is half the padded height, e.g. 42.5 for a 100px key; the baseline is -keyY
			// minus the ascent/descent midpoint, so the glyph's vertical centre lands at y =
			// -42.5.
			float keyY = key.height * verticalPadding / 2;

			float textSize = (key.height*0.7f);
			mPaint.setTextSize(textSize);
			
			
				letter[0] = getLetter(0);
				mPaint.getTextBounds(letter, 0, 1, bounds);
			
				// textMidX is the glyph's horizontal centre relative to its origin; subtracting it
				// from keyCenterX centres the ink on x = 0.
				textMidX = ( bounds.right + bounds.left ) / 2.0f;
	
				Paint.FontMetrics pfm = mPaint.getFontMetrics();
				textMidY = ( pfm.ascent + pfm.descent) / 2.0f;
				
				canvas.drawText(String.valueOf(letter[0]),
						keyCenterX-textMidX, -keyY-textMidY, mPaint);
       }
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
		return (int) (key.width * horizontalPadding);
	}

	@Override
	public int getMinimumWidth() {
		return 10;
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
