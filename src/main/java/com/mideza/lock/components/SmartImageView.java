/*
 * Lets the parent measure as usual, then replaces the height with the measured width divided by
 * the ratio. Until setRatio receives a positive value, it measures as a plain ImageView.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width by a ratio (width over height).
 */
public class SmartImageView extends ImageView {
    private float ratio;

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            // Width 720 and ratio 1.5 give a height of 480; the result ignores the limits of the
            // height spec.
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / ratio));
        }
    }
}
