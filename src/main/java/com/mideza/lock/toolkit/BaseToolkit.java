package com.mideza.lock.toolkit;

import android.app.Activity;

import unnamed.EventDispatcher;

/**
 * Base screen of the toolbox tools opened from the lock (flashlight, calculator, recorder).
 */
public abstract class BaseToolkit extends Activity {

    /** The lock was hidden while the tool was open: as the tool closes, the lock is put up again. */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            EventDispatcher.showLockScreen(this);
        }
    }
}
