package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.mideza.processes.models.AndroidAppProcess;

import java.util.Locale;

/**
 * Memory clean of the lock toolbox: kills the background processes of other apps and tells the
 * share of memory in use.
 */
public final class MemoryCleaner implements DisplayProvider {
    private static final String TAG = MemoryCleaner.class.getSimpleName();
    private static MemoryCleaner instance;

    public static synchronized MemoryCleaner getInstance() {
        if (instance == null) {
            instance = new MemoryCleaner();
        }
        return instance;
    }

    /**
     * Runs on a worker thread and ends with listener.clearFinished().
     */
    @Override
    public void prepare(Context context, ClearFinishedListener listener) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String self = context.getPackageName();
        for (AndroidAppProcess process : ProcessLister.listProcesses()) {
            String packageName = process.getPackageName();
            if (!packageName.equals(self)) {
                Logger.logDebug(TAG, "kill " + packageName);
                am.killBackgroundProcesses(packageName);
            }
        }
        listener.clearFinished();
    }

    /**
     * Share of the memory in use, e.g. "63%".
     */
    @Override
    public String getLabel(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long used = info.totalMem - info.availMem;
        return String.format(Locale.US, "%d%%", info.totalMem > 0 ? used * 100 / info.totalMem : 0);
    }
}
