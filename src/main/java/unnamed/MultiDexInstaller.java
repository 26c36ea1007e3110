package unnamed;

import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Loads the secondary dex files before any other app code runs.
 */
public final class MultiDexInstaller {
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
