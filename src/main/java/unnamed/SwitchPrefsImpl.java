/*
 * Implements SwitchPrefs with one boolean key per switch, in the PrefsManager that PrefsProvider
 * shares with the other prefs classes. The defaults differ: the lock screen switch reads false
 * until it is enabled, while the six other switches read true until they are turned off. A
 * switch's setter and getter must use the same key string, and changing a key loses the stored
 * choice.
 */
package unnamed;

final class SwitchPrefsImpl
        implements SwitchPrefs {
    /**
     * Created and held by PrefsProvider.getSwitchPrefs.
     */
    static SwitchPrefsImpl instance;
    private PrefsManager prefs;

    SwitchPrefsImpl(final PrefsManager prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void setLockScreenEnabled(final boolean lockScreenEnabled) {
        prefs.putBoolean("LOCK_SCREEN_ENABLED", lockScreenEnabled);
    }

    @Override
    public final boolean isLockScreenEnabled() {
        // Reads false until setLockScreenEnabled(true) has been stored.
        return prefs.getBoolean("LOCK_SCREEN_ENABLED", false);
    }

    @Override
    public final void setUpdateWallpaperEveryday(final boolean updateWallpaperEveryday) {
        prefs.putBoolean("UPDATE_WALLPAPER_EVERYDAY", updateWallpaperEveryday);
    }

    @Override
    public final boolean isUpdateWallpaperEveryday() {
        // Unlike the lock screen switch, this one defaults to true.
        return prefs.getBoolean("UPDATE_WALLPAPER_EVERYDAY", true);
    }

    @Override
    public final void setUpdateWallpaperOnlyInWifi(final boolean updateWallpaperOnlyInWifi) {
        prefs.putBoolean("UPDATE_WALLPAPER_ONLY_IN_WIFI", updateWallpaperOnlyInWifi);
    }

    @Override
    public final boolean isUpdateWallpaperOnlyInWifi() {
        return prefs.getBoolean("UPDATE_WALLPAPER_ONLY_IN_WIFI", true);
    }

    @Override
    public final void setGravitySensorAnimation(final boolean gravitySensorAnimation) {
        prefs.putBoolean("GRAVITY_SENSOR_ANIMATION", gravitySensorAnimation);
    }

    @Override
    public final boolean isGravitySensorAnimation() {
        return prefs.getBoolean("GRAVITY_SENSOR_ANIMATION", true);
    }

    @Override
    public final void setSoundEnabled(final boolean soundEnabled) {
        prefs.putBoolean("SOUND_ENABLED", soundEnabled);
    }

    @Override
    public final boolean isSleepOnScreenDoubleClicked() {
        return prefs.getBoolean("SLEEP_ON_SCREEN_DOUBLE_CLICKED", true);
    }

    @Override
    public final void setSleepOnScreenDoubleClicked(final boolean sleepOnScreenDoubleClicked) {
        prefs.putBoolean("SLEEP_ON_SCREEN_DOUBLE_CLICKED", sleepOnScreenDoubleClicked);
    }

    @Override
    public final void setClearMemoryOnScreenOff(final boolean clearMemoryOnScreenOff) {
        prefs.putBoolean("CLEAR_MEMORY_ON_SCREEN_OFF", clearMemoryOnScreenOff);
    }

    @Override
    public final boolean isSoundEnabled() {
        return prefs.getBoolean("SOUND_ENABLED", true);
    }

    @Override
    public final boolean isClearMemoryOnScreenOff() {
        return prefs.getBoolean("CLEAR_MEMORY_ON_SCREEN_OFF", true);
    }
}
