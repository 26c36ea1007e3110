package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main thread that the receivers, the lock views and some screens post their
 * codes to; it starts and stops the lock service.
 */
public final class EventDispatcher {
    static final String TAG = EventDispatcher.class.getSimpleName();
    /** Code of the smart helper's list refresh. */
    static final int MSG_HELPER_REFRESH = 629136;
    /** Code that puts the lock up again after the user left it. */
    static final int MSG_SHOW_LOCK = 1040;
    private static EventDispatcher instance;
    private final Context context;
    public final MessageDispatcher handler;

    private EventDispatcher(Context context) {
        this.context = context.getApplicationContext();
        handler = new MessageDispatcher(Looper.getMainLooper());
    }

    public static synchronized EventDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new EventDispatcher(context);
        }
        return instance;
    }

    public static Handler getHandler(Context context) {
        return getInstance(context).handler;
    }

    private Intent serviceIntent() {
        return new Intent().setClassName(context, "com.mideza.lock.service.LockScreenService");
    }

    /** Starts the lock service; the service itself does nothing while the lock switch is off. */
    public void start() {
        Logger.logInfoText(TAG, "start lock service");
        context.startService(serviceIntent());
    }

    public void stop() {
        Logger.logInfoText(TAG, "stop lock service");
        context.stopService(serviceIntent());
    }

    /** Starts the lock machinery on each home start. */
    public void dispatch() {
        start();
    }

    public static void register(Context context, MessageHandler messageHandler) {
        getInstance(context).handler.register(MSG_HELPER_REFRESH, messageHandler);
    }

    public static void unregister(Context context, MessageHandler messageHandler) {
        getInstance(context).handler.unregister(MSG_HELPER_REFRESH, messageHandler);
    }

    /** Back to the lock from a screen opened on it. */
    public static void unregister(Context context) {
        getInstance(context).handler.sendEmptyMessage(MSG_SHOW_LOCK);
    }

    /** Back to the lock from the preview opened on it. */
    public static void dispatchPreviewClosed(Context context) {
        getInstance(context).handler.sendEmptyMessage(MSG_SHOW_LOCK);
    }

    /** Puts the lock up again, e.g. back from the camera or the dialer. */
    public static void showLockScreen(Context context) {
        getInstance(context).handler.sendEmptyMessage(MSG_SHOW_LOCK);
    }
}
