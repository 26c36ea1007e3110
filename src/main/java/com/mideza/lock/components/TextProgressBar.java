/*
 * Progress bar that can overlay two extras: an icon that moves with the progress and carries a
 * percentage label, and a fixed tip string at the left edge. setProgress computes the label and
 * the icon's x offset before the bar updates. onDraw paints whichever extras their flags enable,
 * and both flags are off by default. The icon bitmap is decoded on first draw and recycled on
 * detach.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.mideza.lock.R;

/**
 * 带进度的ProgressBar
 */
public class TextProgressBar extends ProgressBar{

    private String mProgress;
    private Paint mPaint;
    private int mX;
    private String mScanTips = "";
    private boolean isDrawText, isDrawBitmap;
    private Bitmap mBitmap;

    public TextProgressBar(Context context) {
        super(context);
        initText();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    /**
     *初始化画笔
     */
    private void initText() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Paint text size is in pixels, not scaled for screen density.
        mPaint.setTextSize(12);
    }

    private void setText(int progress) {
        // Percentage of the bar's max, truncated to an int: max 200 and progress 50 give
        // 50/200*100 = 25, so "25%".
        mProgress = String.valueOf((int) (progress * 1.0F / getMax() * 100)) + "%";
        // Integer arithmetic on the raw progress: width 350 and progress 50 give 350/100 = 3, then
        // 3*50 = 150.
        mX = getWidth() / 100 * progress;
    }

    /**
     * 释放位图
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBitmap != null) {
            try {
                mBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so that an onDraw after reattaching decodes the icon again.
            mBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawBitmap) {
            if (mBitmap == null)
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // Icon is centred vertically at the progress offset; the label sits a seventh of the
            // icon width in and a sixth of its height below centre.
            canvas.drawBitmap(mBitmap, mX, getHeight() / 2 - mBitmap.getHeight() / 2, null);
            mPaint.setColor(Color.parseColor("#6B965E"));
            canvas.drawText(mProgress, mX + mBitmap.getWidth() / 7, getHeight() / 2 + mBitmap.getHeight() / 6, mPaint);
        }
        if (isDrawText) {
            mPaint.setColor(Color.WHITE);
            canvas.drawText(mScanTips, 20, getHeight() / 2, mPaint);
        }
    }

    public void setDrawBitmap(boolean isDrawBitmap) {
        this.isDrawBitmap = isDrawBitmap;
    }

    public void setDrawText(boolean isDrawText) {
        this.isDrawText = isDrawText;
    }

    @Override
    public void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    public void setScanTip(String string) {
        mScanTips = string;
    }
}
