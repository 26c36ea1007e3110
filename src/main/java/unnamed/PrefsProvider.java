/*
 * Returns single shared instances of AppPrefs, SwitchPrefs and PointsPrefs, all built on one
 * PrefsManager. Each getter first runs initPrefs, which binds the manager to the main_prefs file
 * and stores a UserId if none exists. The getter then creates its instance on first use.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.mideza.lock.base.MyApplication;

public final class PrefsProvider
{
    private static PrefsManager prefs;
    
    public static AppPrefs getAppPrefs()
    {
        initPrefs();
        // Created on the first request and kept in the impl class's static field for later calls.
        if (AppPrefsImpl.instance == null)
            AppPrefsImpl.instance = new AppPrefsImpl(prefs);
        return AppPrefsImpl.instance;
    }
    
    public static SwitchPrefs getSwitchPrefs()
    {
        initPrefs();
        if (SwitchPrefsImpl.instance == null)
            SwitchPrefsImpl.instance = new SwitchPrefsImpl(prefs);
        return SwitchPrefsImpl.instance;
    }
    
    public static PointsPrefs getPointsPrefs()
    {
        initPrefs();
        if (PointsPrefsImpl.instance == null)
            PointsPrefsImpl.instance = new PointsPrefsImpl(prefs);
        return PointsPrefsImpl.instance;
    }
    
    /**
     * Binds the PrefsManager to the application context. Once `initialized` is set, later calls return
     * at once, so this setup runs a single time.
     */
    private static void initPrefs()
    {
        if (prefs == null)
            prefs = PrefsManager.getInstance();
        PrefsManager prefsManager = prefs;
        Context context = MyApplication.getAppContext();
        // The context is read before this check, but it is stored only on the first pass.
        if (prefsManager.initialized)
            return;
        prefsManager.context = context;
        // Uses MODE_MULTI_PROCESS on API 11 and later, so a process that opens main_prefs again
        // reloads it from disk. Older releases use MODE_PRIVATE.
        if (prefsManager.prefs == null)
            prefsManager.prefs = prefsManager.context == null ? null : prefsManager.context.getSharedPreferences("main_prefs", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        // Needs prefs to be bound, which in turn needs a non-null application context at this
        // point.
        if (prefsManager.writer == null)
            prefsManager.writer = prefsManager.prefs.edit();
        // Stores a UserId from DeviceUtils.getPlaceholder only when none is stored, so an existing
        // id is kept on later launches.
        if (prefsManager.getString("UserId", null) == null)
            prefsManager.putString("UserId", DeviceUtils.getPlaceholder());
        prefsManager.initialized = true;
    }
}
