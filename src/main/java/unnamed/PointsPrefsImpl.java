/*
 * Implements PointsPrefs on the shared PrefsManager. Each counter is stored as an int under a
 * POINTS_ key, and the bonus is stored under USER_POINTS. Each add method reads the current value
 * and writes back that value plus one. The level is derived, not counted: updateLevel recomputes
 * it from getTotalPoints and getLevelThresholds and stores it under POINTS_LEVEL.
 */
package unnamed;

final class PointsPrefsImpl implements PointsPrefs {
    static PointsPrefsImpl instance;
    private PrefsManager prefs;

    PointsPrefsImpl(final PrefsManager prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void addStartCount() {
        prefs.putInt("POINTS_START_COUNT", getStartCount() + 1);
    }

    @Override
    public final void setStartCount(final int startCount) {
        prefs.putInt("POINTS_START_COUNT", startCount);
    }

    @Override
    public final void setRankCount(final String rankCount) {
        prefs.putString("POINTS_RANK_COUNT", rankCount);
    }

    @Override
    public final int getStartCount() {
        return prefs.getInt("POINTS_START_COUNT", 0);
    }

    @Override
    public final void setSharedCount(final int sharedCount) {
        prefs.putInt("POINTS_SHARED_COUNT", sharedCount);
    }

    @Override
    public final void addSharedCount() {
        prefs.putInt("POINTS_SHARED_COUNT", getSharedCount() + 1);
    }

    @Override
    public final void setSkillUsedCount(final int skillUsedCount) {
        prefs.putInt("POINTS_SKILL_USED_COUNT", skillUsedCount);
    }

    @Override
    public final int getSharedCount() {
        return prefs.getInt("POINTS_SHARED_COUNT", 0);
    }

    @Override
    public final void setUpdateWallpaperCount(final int updateWallpaperCount) {
        prefs.putInt("POINTS_UPDATE_WALLPAPER_COUNT", updateWallpaperCount);
    }

    @Override
    public final void addSkillUsedCount() {
        prefs.putInt("POINTS_SKILL_USED_COUNT", getSkillUsedCount() + 1);
    }

    @Override
    public final void setLockScreenCount(final int lockScreenCount) {
        prefs.putInt("POINTS_LOCK_SCREEN_COUNT", lockScreenCount);
    }

    @Override
    public final int getSkillUsedCount() {
        return prefs.getInt("POINTS_SKILL_USED_COUNT", 0);
    }

    @Override
    public final void setFeedbackSendCount(final int feedbackSendCount) {
        prefs.putInt("POINTS_FEEDBACK_SEND_COUNT", feedbackSendCount);
    }

    @Override
    public final void addUpdateWallpaperCount() {
        prefs.putInt("POINTS_UPDATE_WALLPAPER_COUNT", getUpdateWallpaperCount() + 1);
    }

    @Override
    public final void setLevel(final int level) {
        prefs.putInt("POINTS_LEVEL", level);
    }

    @Override
    public final int getUpdateWallpaperCount() {
        return prefs.getInt("POINTS_UPDATE_WALLPAPER_COUNT", 0);
    }

    @Override
    public final void setUserPoints(final int points) {
        prefs.putInt("USER_POINTS", points);
    }

    @Override
    public final void addLockScreenCount() {
        prefs.putInt("POINTS_LOCK_SCREEN_COUNT", getLockScreenCount() + 1);
    }

    @Override
    public final int getLockScreenCount() {
        return prefs.getInt("POINTS_LOCK_SCREEN_COUNT", 0);
    }

    @Override
    public final void addFeedbackSendCount() {
        prefs.putInt("POINTS_FEEDBACK_SEND_COUNT", getFeedbackSendCount() + 1);
    }

    @Override
    public final int getFeedbackSendCount() {
        return prefs.getInt("POINTS_FEEDBACK_SEND_COUNT", 0);
    }

    @Override
    public final int updateLevel() {
        final int totalPoints = getTotalPoints();
        final int[] levelThresholds = getLevelThresholds();
        // Scans the thresholds from the highest down and takes the first one the total reaches.
        // For a total of 60, 8000 down to 200 fail and 50 passes at index 1, so the level is 1. A
        // total of 0 reaches no threshold and keeps level 0, the same level that totals 1 to 49
        // get from index 0.
        int level = 0;
        for (int i = levelThresholds.length - 1; i >= 0; --i) {
            if (totalPoints >= levelThresholds[i]) {
                level = i;
                break;
            }
        }
        setLevel(level);
        // Reads the level back with the one-argument getInt instead of returning the local value.
        return prefs.getInt("POINTS_LEVEL");
    }

    @Override
    public final int getTotalPoints() {
        // The weights use integer division, so partial units are dropped. For example, 9 wallpaper
        // updates give 4, 12 starts give 2, 3 shares give 6, 7 skill uses give 2, 1 feedback gives
        // 1, 10 stored points give 10 and 17 lock screens give 2, for a total of 27.
        return getUpdateWallpaperCount() / 2
                + getStartCount() / 5
                + getSharedCount() * 2
                + getSkillUsedCount() / 3
                + getFeedbackSendCount()
                + prefs.getInt("USER_POINTS")
                + getLockScreenCount() / 8;
    }

    @Override
    public final String getRankCount() {
        // The rank is kept as a string and reads "0" when unset.
        return prefs.getString("POINTS_RANK_COUNT", "0");
    }

    @Override
    public final int[] getLevelThresholds() {
        // Builds a new array in ascending order on each call, so a caller that changes it does not
        // affect later results. updateLevel's downward scan depends on that ascending order.
        final int[] levels = new int[8];
        levels[0] = 1;
        levels[1] = 50;
        levels[2] = 200;
        levels[3] = 500;
        levels[4] = 1000;
        levels[5] = 2500;
        levels[6] = 5000;
        levels[7] = 8000;
        return levels;
    }
}
