/*
 * Declares the on and off settings: the lock screen itself, daily wallpaper updates and their
 * Wi-Fi-only limit, gravity-sensor animation, sound, clearing memory on screen off, and sleeping
 * on a double tap. SwitchPrefsImpl stores each switch under its own key in the shared preferences
 * file.
 */
package unnamed;

public interface SwitchPrefs
{
    public abstract void setLockScreenEnabled(boolean lockScreenEnabled);
    
    public abstract boolean isLockScreenEnabled();
    
    public abstract void setUpdateWallpaperEveryday(boolean updateWallpaperEveryday);
    
    public abstract boolean isUpdateWallpaperEveryday();
    
    public abstract void setUpdateWallpaperOnlyInWifi(boolean updateWallpaperOnyInWifi);
    
    public abstract boolean isUpdateWallpaperOnlyInWifi();
    
    public abstract void setGravitySensorAnimation(boolean enable);
    
    public abstract boolean isGravitySensorAnimation();
    
    public abstract void setSoundEnabled(boolean soundEnabled);
    
    public abstract void setClearMemoryOnScreenOff(boolean clearMemoryOnScreenOff);
    
    public abstract boolean isSleepOnScreenDoubleClicked();
    
    public abstract void setSleepOnScreenDoubleClicked(boolean sleepOnScreenDoubleClicked);
    
    public abstract boolean isSoundEnabled();
    
    public abstract boolean isClearMemoryOnScreenOff();

    /** Timed relock has no settings row, so it stays off. */
    default boolean isAutoRelockEnabled() { return false; }
}
