/*
 * Draws a battery symbol sized from the view itself: an outlined body, a solid cap on the right,
 * and an inner bar whose length follows the clamped power level. The setters store the new state
 * and invalidate, so onDraw repaints with it.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Battery outline filled to the power level: green while charging, white otherwise. */
public class BatteryIconView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCharging;
    private float mPower;

    public BatteryIconView(Context context) {
        super(context);
    }

    public BatteryIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharging(boolean charging) {
        mCharging = charging;
        invalidate();
    }

    /** power from 0 to 1 */
    public void setPower(float power) {
        mPower = Math.max(0f, Math.min(1f, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cap takes the right tenth of the width, and the stroke a tenth of the height but at
        // least 1 px; a 100x40 view gives a cap of 10 and a stroke of 4.
        float w = getWidth(), h = getHeight(), cap = w / 10f, stroke = Math.max(1f, h / 10f);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // Insets by half a stroke so the full thickness of the outline stays inside the view.
        canvas.drawRect(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3f, w, h * 2f / 3f, mPaint);
        mPaint.setColor(mCharging ? Color.GREEN : Color.WHITE);
        // The bar leaves a one-stroke gap inside the outline on each side; at 100x40 and power 0.5
        // it runs from x 8 to 8 + (100 - 10 - 16) * 0.5 = 45.
        canvas.drawRect(stroke * 2, stroke * 2, stroke * 2 + (w - cap - stroke * 4) * mPower, h - stroke * 2, mPaint);
    }
}
