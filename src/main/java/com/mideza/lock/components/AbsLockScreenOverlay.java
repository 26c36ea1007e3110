/*
 * Shows a subclass's view in a separate window through the WindowManager and removes it again,
 * either on request or when the subclass's timeout runs out. Every add and remove runs on the main
 * looper: runOnMain runs the task at once when already there and otherwise posts it to the main
 * handler. The mShown flag keeps addView and removeView paired, so repeated show or dismiss calls
 * are ignored. Subclasses must return the same view on each call, because the view removed is
 * whatever getContentView returns at that moment.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * A view in its own window above the lock. show() adds it (and removes it again after the
 * timeout, when that is positive); dismiss() removes it. Both may be called from any thread.
 */
public abstract class AbsLockScreenOverlay {

    /** The overlay window type: TYPE_SYSTEM_ERROR is refused to apps targeting API 26+ there. */
    public static final int OVERLAY_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

    protected final Context mContext;
    private final WindowManager mWindowManager;
    /**
     * Bound to the main looper even when the overlay is built on another thread, so both posted
     * tasks and the timed dismiss run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True between addView and removeView; it is read and written only inside tasks that run on
     * the main thread.
     */
    private boolean mShown;
    private final Runnable mDismissTask = new Runnable() {
        @Override
        public void run() {
            // Keeps removeView from being called on a view that is not attached, for example
            // dismiss() before show(), or a dismiss after the timeout has already fired.
            if (mShown) {
                mShown = false;
                mWindowManager.removeView(getContentView());
            }
        }
    };

    public AbsLockScreenOverlay(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** -1: stays until dismissed. */
    protected abstract int getTimeoutDuration();

    protected abstract View getContentView();

    protected abstract WindowManager.LayoutParams getlayoutParams();

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mHandler.post(task);
        }
    }

    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!mShown) {
                    mShown = true;
                    mWindowManager.addView(getContentView(), getlayoutParams());
                }
                // Each show() with a positive timeout cancels the pending dismiss and starts the
                // full timeout again, so a toast shown twice stays for 2000 ms after the second
                // call.
                if (getTimeoutDuration() > 0) {
                    mHandler.removeCallbacks(mDismissTask);
                    mHandler.postDelayed(mDismissTask, getTimeoutDuration());
                }
            }
        });
    }

    public void dismiss() {
        // Runs the same task the timeout posts. A timed dismiss still pending later finds mShown
        // false and does nothing.
        runOnMain(mDismissTask);
    }
}
