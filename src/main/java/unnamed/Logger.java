package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Static wrappers over android.util.Log used across the app.
 */
public final class Logger {
    private static final String TAG = "Lock";

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logInfoText(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logErrorText(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }

    /** Logs the objects as one line; a Throwable among them is logged with its stack trace. */
    public static void logErrorObjects(Object... objects) {
        Throwable error = null;
        for (Object o : objects) {
            if (o instanceof Throwable) {
                error = (Throwable) o;
            }
        }
        Log.e(TAG, Arrays.toString(objects), error);
    }
}
