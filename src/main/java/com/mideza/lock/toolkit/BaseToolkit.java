package com.mideza.lock.toolkit;

import android.app.Activity;

/**
 * Base screen of the toolbox tools opened from the lock (flashlight, calculator, recorder).
 */
public abstract class BaseToolkit extends Activity {
}
