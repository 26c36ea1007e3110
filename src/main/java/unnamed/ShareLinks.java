/*
 * Builds share link URLs from one lazily created instance. Its constructor reads the user's
 * points, usage counters and level from PointsPrefs once, resolves the level's display string, and
 * freezes the numbers into a query fragment that buildShareUrl appends. Later changes to those
 * stats do not reach the fragment while this instance lives. Each build method sets the public
 * shareType field before returning its URL.
 */
package unnamed;

import com.mideza.lock.R;
import com.mideza.lock.base.MyApplication;

public final class ShareLinks {

    private static ShareLinks instance = null;
    public int shareType;
    private PointsPrefs statsSource;
    private long wallpaperId = 0L;
    private int points = 0;
    private int startTimes = 0;
    private int shareTimes = 0;
    private int useSkillsTimes = 0;
    private int updateWallPaperTimes = 0;
    private int startLockTimes = 0;
    private int feedBackTimes = 0;
    private int level = 0;
    private String levelName = "";
    private String queryParams = "";
    /**
     * Indexed by level, so a level outside 0 to 7 makes the constructor throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] levelStringIds = new int[]{
        R.string.left_menu_user_level0, R.string.left_menu_user_level1, R.string.left_menu_user_level2, R.string.left_menu_user_level3,
        R.string.left_menu_user_level4, R.string.left_menu_user_level5, R.string.left_menu_user_level6, R.string.left_menu_user_level7
    };

    private ShareLinks() {
        statsSource = PrefsProvider.getPointsPrefs();
        points = statsSource.getTotalPoints();
        startTimes = statsSource.getStartCount();
        shareTimes = statsSource.getSharedCount();
        useSkillsTimes = statsSource.getSkillUsedCount();
        updateWallPaperTimes = statsSource.getUpdateWallpaperCount();
        startLockTimes = statsSource.getLockScreenCount();
        feedBackTimes = statsSource.getFeedbackSendCount();
        level = statsSource.updateLevel();
        levelName = MyApplication.getAppContext().getString(levelStringIds[level]);
        wallpaperId = PrefsProvider.getAppPrefs().getWallpaperId();
        // The fragment starts with '&' so it can follow the type value; for example, points 10,
        // startTimes 3, level 1 and all other counts 0 give
        // "&points=10&startTimes=3&shareTimes=0&useSkillsTimes=0&updateWallPaperTimes=0&startLockTimes=0&feedBackTimes=0&level=1".
        queryParams = new StringBuilder().append("&points=").append(points).append(
                "&startTimes=").append(startTimes).append("&shareTimes=").append(shareTimes).append(
                "&useSkillsTimes=").append(useSkillsTimes).append("&updateWallPaperTimes=").append(
                updateWallPaperTimes).append("&startLockTimes=").append(startLockTimes).append(
                "&feedBackTimes=").append(feedBackTimes).append("&level=").append(level).toString();
    }

    public static ShareLinks getInstance() {
        if (instance == null) {
            instance = new ShareLinks();
        }
        return instance;
    }

    public final String buildShareUrl() {
        shareType = 2;
        // A null token is appended as the text "null", and the value is not URL-encoded.
        String key = PrefsProvider.getAppPrefs().getQqLoginToken();
        return "http://share.example:8084//EverScreenSaver/share?type=" + shareType + queryParams + "&KEY=" + key;
    }

    public final String buildMoneyShareUrl(String count, String money, String percent) {
        shareType = 1;
        // The three arguments go into the query verbatim, without encoding.
        return "http://share.example:8084//EverScreenSaver/share?type=4&count=" + count + "&money=" + money + "&percent=" + percent;
    }

    /** The link of the current wallpaper. */
    public final String buildWallpaperUrl() {
        shareType = 1;
        // The id is read from prefs on each call, so the link follows the wallpaper that is set at
        // that moment.
        return "http://share.example:8084//EverScreenSaver/share?wallPaperId=" + PrefsProvider.getAppPrefs().getWallpaperId() + "&type=" + shareType;
    }

}
