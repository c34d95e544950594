/*
 * Lays out and draws one row of suggestion strings, and turns a tap into the index of a
 * suggestion. setSuggestions works out each slot's x and width once and stores them in mWordX and
 * mWordWidth, parallel to mSuggestions, then asks for layout and a redraw. onMeasure, onDraw and
 * onTouchEvent all read those same arrays, so all three arrays must be replaced together. The
 * service calls setSuggestions, and a tap calls back into its pickSuggestionManually.
 */
package com.landeza.android.nomkeyboard;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

/**
 * The candidate bar: draws Prediction's suggestions in one row, skipping the null slots, and
 * hands the index of a tapped suggestion to the service. It is as wide as its words, so a
 * scroller around it reaches every one.
 */
public class CandidateView extends View {
    private SoftKeyboard mService;
    String[] mSuggestions = new String[0];
    /**
     * Index i of mWordX and mWordWidth describes mSuggestions[i]. A null suggestion keeps the
     * running x and a width of 0, so it takes no room in the row.
     */
    int[] mWordX = new int[0];
    int[] mWordWidth = new int[0];
    private int mTotalWidth;
    /**
     * The same padding goes on each side of a word and above and below the text.
     */
    private final int mPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CandidateView(SoftKeyboard service) {
        super(service);
        mService = service;
        Resources r = service.getResources();
        mPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        mPaint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        mPaint.setTypeface(Typeface.create(r.getString(R.string.candidate_font_typeface),
                Typeface.NORMAL));
        setBackgroundColor(r.getColor(R.color.candidate_background));
    }

    /** The text a suggestion shows: Prediction marks non-exact readings with a leading "--". */
    static String shown(String suggestion) {
        // Only the two-character prefix is cut, so "--x" shows as "x" and any other string shows
        // unchanged.
        return suggestion.startsWith("--") ? suggestion.substring(2) : suggestion;
    }

    void setSuggestions(String[] suggestions) {
        mSuggestions = suggestions;
        mWordX = new int[suggestions.length];
        mWordWidth = new int[suggestions.length];
        int x = 0;
        for (int i = 0; i < suggestions.length; i++) {
            mWordX[i] = x;
            if (suggestions[i] != null) {
                // Each slot is the measured text plus padding on both sides. For example, with
                // padding 4 and text measuring 30, the slot is 38 wide and the next word starts 38
                // further right.
                mWordWidth[i] = (int) mPaint.measureText(shown(suggestions[i])) + 2 * mPadding;
                x += mWordWidth[i];
            }
        }
        // Sum of the non-null slot widths; onMeasure asks for this width.
        mTotalWidth = x;
        // requestLayout is needed because the width changes with the words; invalidate redraws
        // even when the width stays the same.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
        // Inside a HorizontalScrollView the width spec is unspecified, so resolveSize keeps the
        // full total and the bar can be wider than the screen. The height is one text line from
        // ascent to descent, plus padding above and below.
        setMeasuredDimension(resolveSize(mTotalWidth, widthMeasureSpec),
                metrics.descent - metrics.ascent + 2 * mPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Resources r = getResources();
        // ascent is negative, so subtracting it puts the top of the text exactly mPadding below
        // the view's top.
        int baseline = mPadding - mPaint.getFontMetricsInt().ascent;
        for (int i = 0; i < mSuggestions.length; i++) {
            if (mSuggestions[i] == null) continue;
            // Slot 0 always gets the recommended colour, even if it carries the "--" mark. Other
            // "--" readings get their own colour, and the rest get the normal one.
            int color = i == 0 ? R.color.candidate_recommended
                    : mSuggestions[i].startsWith("--") ? R.color.candidate_other
                    : R.color.candidate_normal;
            mPaint.setColor(r.getColor(color));
            canvas.drawText(shown(mSuggestions[i]), mWordX[i] + mPadding, baseline, mPaint);
            // The separator sits on each word's right edge, inset by the padding at top and
            // bottom. The colour is set again for every word, because the text colour was changed
            // just above.
            mPaint.setColor(r.getColor(R.color.candidate_separator));
            int right = mWordX[i] + mWordWidth[i];
            canvas.drawLine(right, mPadding, right, getHeight() - mPadding, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift selects a word. Returning true for every event, including the down, is
        // what makes the up event arrive.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            for (int i = 0; i < mSuggestions.length; i++) {
                // The range is half-open, so a point exactly on a border belongs to the word on
                // its right. Null slots never match.
                if (mSuggestions[i] != null && x >= mWordX[i] && x < mWordX[i] + mWordWidth[i]) {
                    mService.pickSuggestionManually(i);
                    break;
                }
            }
        }
        return true;
    }
}
