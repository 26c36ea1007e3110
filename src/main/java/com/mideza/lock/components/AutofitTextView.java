/*
 * After each layout, shrinks the text until it fits the available width times the maximum line
 * count, never going below half the size read at construction. The fitted size is applied only
 * when it differs from the current size, because setTextSize requests another layout and would
 * otherwise repeat every pass.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A TextView whose text shrinks (down to half its size) until it fits its lines. */
public class AutofitTextView extends TextView {

    private float mMaxTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Treats several lines as one long line: with 300 px of width and 2 max lines, text
        // measuring up to 600 px counts as fitting. Math.max keeps a max-line count of 0 from
        // making the width zero.
        int width = (right - left - getPaddingLeft() - getPaddingRight()) * Math.max(1, getMaxLines());
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        // Steps down 1 px at a time from the original size; starting at 40 px it stops at 20 px at
        // the latest, even if the text still overflows. The width > 0 test skips the loop before
        // the view has a width.
        while (width > 0 && size > mMaxTextSize / 2 && paint.measureText(getText().toString()) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
