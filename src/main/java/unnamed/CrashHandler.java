/*
 * Writes each uncaught exception, stamped with the time and the thread name, to the app prefs and
 * to its own file under AppPaths.CRASH_DIR, then passes it on to defaultHandler. getInstance
 * returns one shared instance. This class never sets its public context and defaultHandler fields.
 */
package unnamed;

import android.content.Context;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records an uncaught exception (the crash log that the home page uploads, and a file under
 * AppPaths.CRASH_DIR), then hands it to the handler that was installed before this one.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        // Fourteen ASCII digits under Locale.US. Two crashes in the same second share a file name,
        // and the later one overwrites the earlier.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String log = time + " " + thread.getName() + "\n" + text;
        // The prefs copy comes first, so a failed file write still leaves the log to upload.
        PrefsProvider.getAppPrefs().setCrashLog(log);
        try (FileWriter out = new FileWriter(AppPaths.CRASH_DIR + "crash_" + time + ".log")) {
            out.write(log);
        } catch (IOException e) {
            Logger.logErrorText("CrashHandler", e.toString());
        }
        // A second start in one process (as under Robolectric) finds this handler already installed.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, error);
        }
    }
}
