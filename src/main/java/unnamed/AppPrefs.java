/*
 * Declares the app's persisted settings as getter and setter pairs: the wallpaper (id, name, path,
 * label and tag), lock mode, sentence text and typeface, font download state, a crash log, two
 * date strings, the QqLogin nickname, token and photo, a uuid, and first-run and updating flags.
 * AppPrefsImpl stores each pair under one key in the preferences file that PrefsManager shares,
 * and PrefsProvider.getAppPrefs returns its single instance. Strings that were never set read as
 * empty.
 */
package unnamed;

import android.text.TextUtils;

public interface AppPrefs
{
    public abstract String getSentenceFollow();

    public abstract void setSentenceFollow(String sentenceFollow);

    public abstract void setWordFollowWallpaper(boolean wordFollowWallpaper);

    public abstract void setLockMode(int lockMode);

    /**
     * Stored as a long. In AppPrefsImpl the write is committed at once, and getWallpaperId reads 0
     * when no id was set.
     */
    public abstract void setWallpaperId(long id);

    public abstract String getWallpaperName();

    public abstract void setWallpaperName(String wallpaperName);

    public abstract void setDownload(boolean isDownload);

    public abstract long getWallpaperId();

    public abstract void setCrashLog(String crashLog);

    public abstract void setFontDownloading(boolean downloading);

    public abstract String getCrashLog();

    public abstract void setCurrentDate(String date);

    public abstract String getCurrentDate();

    public abstract void setCurrentUpdateDate(String updateDate);

    public abstract String getCurrentUpdateDate();

    public abstract void setQqLoginNickName(String nickName);

    public abstract String getQqLoginNickName();

    public abstract void setQqLoginToken(String token);

    public abstract String getQqLoginToken();

    public abstract void setQqLoginPhoto(String photo);

    public abstract String getQqLoginPhoto();

    void setUuid(String uuid);

    void setWallpaper(String wallpaper);

    boolean isWordFollowWallpaper();

    void setWallpaperLabel(String label);

    /**
     * Has no setter. It reads true until clearFirstRun has run once, and false from then on.
     */
    boolean isFirstRun();

    void clearFirstRun();

    void setTypefaceOfSentence(String name);

    String getUuid();

    void setLoadingFontFilename(String filename);

    String getWallpaper();

    void setLoadingFontPictureName(String name);

    String getWallpaperLabel();

    String getTypefaceOfSentence();

    int getLockMode();

    boolean isDownload();

    boolean isFontDownloading();

    String getLoadingFontFilename();

    String getLoadingFontPictureName();

    /** A local image to share: the lock wallpaper, or the default wallpaper while none is set. */
    default String getShareImageUrl() { return TextUtils.isEmpty(getWallpaper()) ? AppPaths.DEFAULT_IMAGE : getWallpaper(); }
    /** The tag of the chosen wallpaper: the key of the related-wallpaper query (request 21). */
    void setUserKey(String userKey);
    String getUserKey();
    boolean isUpdating();
    void setUpdating(boolean updating);
}
