/*
 * Holds one MessageDispatcher on the main looper, created with the singleton, and routes every
 * code in LOCK_CODES to lockRouter, which calls into LockScreenManager. Other classes get that
 * handler through getHandler, or send MSG_SHOW_LOCK through the static helpers. Those messages are
 * queued and handled later on the main thread. Callers add and remove MSG_HELPER_REFRESH handlers
 * through register and unregister. start and stop only send intents, naming the lock service by
 * its class name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
        // lockRouter is an instance field initializer and LOCK_CODES a static one, so both are set
        // before this loop runs, even though they appear below it.
        for (int code : LOCK_CODES) {
            handler.register(code, lockRouter);
        }
    }

    /** Codes of the receivers and lock views, handled by the lock manager (on the main thread). */
    static final int[] LOCK_CODES = {1002, 1003, 1005, 1006, 1007, 1010, 1011, 1040, 1041, 1051, 1054, 1055};

    /**
     * Returns true for every code. peekData gives null for messages sent without data, such as
     * those from sendEmptyMessage: 1006 checks for that, and MSG_SHOW_LOCK reads no data.
     */
    private final MessageHandler lockRouter = new MessageHandler() {
        @Override
        public boolean handle(Message msg) {
            LockScreenManager manager = LockScreenManager.getInstance(context);
            Bundle data = msg.peekData();
            switch (msg.what) {
                case 1002:
                    manager.updateBattery(data.getBoolean("InCharging"), data.getInt("Level"), data.getInt("Scale"));
                    break;
                case 1003:
                    Logger.logDebug(TAG, "network = " + data.getBoolean("IsNetworkAvailable") + "; wifi = " + data.getBoolean("IsWifiAvailable"));
                    break;
                case 1005:
                    manager.onCallStateChanged(true);
                    break;
                case 1006:
                    // With a Bundle ("number") the phone rings; without, a share or tool was started.
                    if (data != null) {
                        manager.onCallStateChanged(false);
                    } else {
                        manager.hideLock();
                    }
                    break;
                case 1007:
                    manager.onCallStateChanged(false);
                    break;
                case 1010:
                    manager.onScreenOn();
                    break;
                case 1011:
                    // No lock is put up while CallStateListener.inCall is set, so an active call
                    // keeps its screen.
                    if (!CallStateListener.inCall) {
                        manager.showLockScreen();
                    }
                    break;
                case MSG_SHOW_LOCK:
                    // Acts only when the lock is hidden, so repeated sends while it is already up
                    // do nothing.
                    if (manager.isHidden()) {
                        manager.showLockScreen();
                    }
                    break;
                case 1041:
                    manager.unlock();
                    break;
                case 1051:
                    ((com.mideza.lock.components.DetailView) SimpleScreenView.getInstance(context).getView()
                            .findViewById(com.mideza.lock.R.id.content_detail_view)).updateMemory();
                    break;
                case 1055:
                    // A new wallpaper or lock mode: the lock view is built again, at once if it is up.
                    manager.releaseLockView();
                    if (manager.isLocked()) {
                        manager.showLockScreen();
                    }
                    break;
                default:
                    // 1054, timed relock: there is no setting for it (isAutoRelockEnabled is off).
                    Logger.logDebug(TAG, "timed relock not set");
                    break;
            }
            return true;
        }
    };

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
        // The service is named by a string, so renaming or moving LockScreenService breaks start
        // and stop without any compile error.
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

    /**
     * Only MSG_HELPER_REFRESH can be registered this way; the lock codes stay with lockRouter.
     */
    public static void register(Context context, MessageHandler messageHandler) {
        getInstance(context).handler.register(MSG_HELPER_REFRESH, messageHandler);
    }

    public static void unregister(Context context, MessageHandler messageHandler) {
        getInstance(context).handler.unregister(MSG_HELPER_REFRESH, messageHandler);
    }

    /** Back to the lock from a screen opened on it. */
    public static void dispatchScreenClosed(Context context) {
        // All three static senders post the same MSG_SHOW_LOCK, so the lock comes back only when
        // LockScreenManager reports it hidden.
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
