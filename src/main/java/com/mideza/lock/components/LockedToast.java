/*
 * Inflates a toast layout with the given text into an overlay window near the bottom that takes no
 * input, and relies on the base class timeout to remove it. show() adds the window, and repeated
 * show() calls restart the timer.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.mideza.lock.R;

/** A toast shown in an overlay window, so that it appears above the lock. */
public class LockedToast extends AbsLockScreenOverlay {

    private final View mContent;
    private final int mDuration;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    private LockedToast(Context context, String text, int duration) {
        super(context);
        mContent = LayoutInflater.from(context).inflate(R.layout.locked_toast, null);
        ((TextView) mContent.findViewById(R.id.locked_toast_text)).setText(text);
        mDuration = duration;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = OVERLAY_TYPE;
        // The window takes neither touches nor focus, so input goes to whatever lies beneath it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity, y is an upward offset from the bottom edge, in pixels.
        mParams.y = 200;
        mParams.setTitle("LockedToast");
    }

    /** duration: 0 short (2 s), else long (3.5 s), as for Toast. */
    public static LockedToast makeText(Context context, String text, int duration) {
        return new LockedToast(context, text, duration);
    }

    @Override
    protected int getTimeoutDuration() {
        // Always positive, so the base class always removes every toast on its own.
        return mDuration == Toast.LENGTH_SHORT ? 2000 : 3500;
    }

    @Override
    protected View getContentView() {
        return mContent;
    }

    @Override
    protected WindowManager.LayoutParams getlayoutParams() {
        return mParams;
    }
}
