/*
 * Declares the usage counters behind a points and level score: app starts, shares, skill uses,
 * wallpaper updates, lock screens and feedback sends. Each counter has a setter and a method that
 * adds one. It also covers stored bonus points, a rank string and a level. getTotalPoints combines
 * the counters, and updateLevel maps that total through getLevelThresholds and stores the
 * resulting level.
 */
package unnamed;

public interface PointsPrefs
{
    public abstract void addStartCount();
    
    public abstract void setStartCount(int startCount);
    
    public abstract void setRankCount(String rankCount);

    public abstract int getStartCount();
    
    public abstract void setSharedCount(int sharedCount);
    
    public abstract void addSharedCount();

    public abstract void setSkillUsedCount(int skillUsedCount);
    
    public abstract int getSharedCount();

    public abstract void setUpdateWallpaperCount(int updateWallpaperCount);

    public abstract void addSkillUsedCount();
 
    public abstract void setLockScreenCount(int lockScreenCount);
    
    public abstract int getSkillUsedCount();

    public abstract void setFeedbackSendCount(int feedbackSendCount);
    
    public abstract void addUpdateWallpaperCount();
    
    public abstract void setLevel(int level);
    
    public abstract int getUpdateWallpaperCount();
    
    public abstract void setUserPoints(int points);

    public abstract void addLockScreenCount();
    
    public abstract int getLockScreenCount();

    public abstract void addFeedbackSendCount();

    public abstract int getFeedbackSendCount();
    /**
     * Returns the level that it has just stored.
     */
    public abstract int updateLevel();
    public abstract int getTotalPoints();
    public abstract String getRankCount();
    public abstract int[] getLevelThresholds();

    /** No counter belongs to one wallpaper, and the file is shared with the other prefs: nothing to clear. */
    default void clear() { }
}
