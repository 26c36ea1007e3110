/*
 * Base of the flashlight implementations. The state flags and lock are static, so every instance
 * and subclass shares one torchOn, busy, failed and paused. Subclasses implement prepare(boolean)
 * and call the base turnOn and turnOff to update torchOn after switching the hardware.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class FlashlightBase {
    public static boolean torchOn;
    public static boolean busy = false;
    public static boolean failed = false;
    public static boolean paused = false;
    public static final Object lock = new Object();

    public boolean camera2Supported;

    protected Context context;

    protected FlashlightBase(Context context) {
        this.context = context.getApplicationContext();
    }

    public void prepare() {
        prepare(true);
    }

    public abstract void prepare(boolean showError);

    public void turnOn() {
        torchOn = true;
    }

    /**
     * resetState dispatches to the subclass override, so an error also releases that subclass's
     * camera.
     */
    final void handleError(boolean showError) {
        if (showError) {
            context.sendBroadcast(new Intent("init_camera_error"));
        }
        resetState();
    }

    public void turnOff() {
        torchOn = false;
    }

    public void resetState() {
        torchOn = false;
        busy = false;
        failed = false;
    }
}
