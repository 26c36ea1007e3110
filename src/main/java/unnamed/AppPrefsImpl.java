/*
 * Implements AppPrefs by mapping each property to a fixed key in the PrefsManager it is given.
 * PrefsProvider shares that manager with SwitchPrefsImpl and PointsPrefsImpl. Reads and writes go
 * through the manager's typed helpers, except for the wallpaper id, which uses its
 * SharedPreferences and editor directly. The key strings are the stored format: renaming one
 * leaves earlier values unreachable, and a getter must spell the same key as its setter.
 */
package unnamed;

final class AppPrefsImpl
        implements AppPrefs {
    /**
     * Null until the first PrefsProvider.getAppPrefs call sets it; that call and later ones return
     * this instance.
     */
    static AppPrefsImpl instance;
    /**
     * Shared with the other prefs classes, so the keys here must not clash with theirs, such as
     * USER_POINTS or the POINTS_ keys that PointsPrefsImpl uses.
     */
    private PrefsManager prefs;

    AppPrefsImpl(final PrefsManager prefs) {
        this.prefs = prefs;
    }

    @Override
    public final String getSentenceFollow() {
        // Each String getter in this class falls back to an empty string, not null, when its key
        // has not been written.
        return prefs.getString("SENTENCE_FOLLOW", "");
    }

    @Override
    public final void setSentenceFollow(final String sentenceFollow) {
        prefs.putString("SENTENCE_FOLLOW", sentenceFollow);
    }

    @Override
    public final void setWordFollowWallpaper(final boolean wordFollowWallpaper) {
        prefs.putBoolean("WORD_FOLLOW_WALLPAPER", wordFollowWallpaper);
    }

    @Override
    public final void setLockMode(final int lockMode) {
        prefs.putInt("LOCK_MODE", lockMode);
    }

    @Override
    public final void setWallpaperId(final long id) {
        // Writes through the editor and commits synchronously instead of using the put helpers. If
        // the editor has not been created, the id is not stored.
        if (prefs.writer != null) {
            prefs.writer.putLong("WALLPAPER_ID", id);
            prefs.writer.commit();
        }
    }

    @Override
    public final String getWallpaperName() {
        return prefs.getString("WALLPAPER_NAME", "");
    }

    @Override
    public final void setWallpaperName(final String wallpaperName) {
        prefs.putString("WALLPAPER_NAME", wallpaperName);
    }

    @Override
    public final void setDownload(final boolean download) {
        prefs.putBoolean("IS_DOWNLOAD", download);
    }

    @Override
    public final long getWallpaperId() {
        // Returns 0 both when the key is absent and when the SharedPreferences have not been
        // bound, so callers cannot tell these two cases apart.
        return prefs.prefs != null ? prefs.prefs.getLong("WALLPAPER_ID", 0L) : 0L;
    }

    @Override
    public final void setCrashLog(final String crashLog) {
        prefs.putString("CRASH_LOG", crashLog);
    }

    @Override
    public final void setFontDownloading(final boolean downloading) {
        prefs.putBoolean("FONT_DOWNLOADING", downloading);
    }

    @Override
    public final String getCrashLog() {
        return prefs.getString("CRASH_LOG", "");
    }

    @Override
    public final void setCurrentDate(final String date) {
        prefs.putString("CURRENT_DATE", date);
    }

    @Override
    public final String getCurrentDate() {
        return prefs.getString("CURRENT_DATE", "");
    }

    @Override
    public final void setCurrentUpdateDate(final String updateDate) {
        prefs.putString("CURRENT_UPDATE_DATE", updateDate);
    }

    @Override
    public final String getCurrentUpdateDate() {
        return prefs.getString("CURRENT_UPDATE_DATE", "");
    }

    @Override
    public final void setQqLoginNickName(final String nickName) {
        prefs.putString("QQ_LOGIN_NICK_NAME", nickName);
    }

    @Override
    public final String getQqLoginNickName() {
        return prefs.getString("QQ_LOGIN_NICK_NAME", "");
    }

    @Override
    public final void setQqLoginToken(final String token) {
        prefs.putString("QQ_LOGIN_TOKEN", token);
    }

    @Override
    public final String getQqLoginToken() {
        return prefs.getString("QQ_LOGIN_TOKEN", "");
    }

    @Override
    public final void setQqLoginPhoto(final String photo) {
        prefs.putString("QQ_LOGIN_PHOTO", photo);
    }

    @Override
    public final String getQqLoginPhoto() {
        return prefs.getString("QQ_LOGIN_PHOTO", "");
    }


    @Override
    public void setUuid(String uuid) {
        prefs.putString("UUID", uuid);
    }

    @Override
    public void setWallpaper(String wallpaper) {
        prefs.putString("WALLPAPER", wallpaper);
    }

    @Override
    public boolean isWordFollowWallpaper() {
        // Reads the same WORD_FOLLOW_WALLPAPER key that the setter writes, and defaults to false.
        return prefs.getBoolean("WORD_FOLLOW_WALLPAPER", false);
    }

    @Override
    public void setWallpaperLabel(String label) {
        prefs.putString("WALLPAPER_LABEL", label);
    }

    @Override
    public boolean isFirstRun() {
        // Defaults to true, so a fresh install reports a first run until clearFirstRun stores
        // false.
        return prefs.getBoolean("FIRST_RUN", true);
    }

    @Override
    public void clearFirstRun() {
        prefs.putBoolean("FIRST_RUN", false);
    }

    @Override
    public void setTypefaceOfSentence(String name) {
        prefs.putString("TYPEFACE_OF_SENTENCE", name);
    }

    @Override
    public String getUuid() {
        return prefs.getString("UUID", "");
    }

    @Override
    public void setLoadingFontFilename(String filename) {
        prefs.putString("LOADING_FONT_FILENAME", filename);
    }

    @Override
    public String getWallpaper() {
        return prefs.getString("WALLPAPER", "");
    }

    @Override
    public void setLoadingFontPictureName(String name) {
        prefs.putString("LOADING_FONT_PICTURE_NAME", name);
    }

    @Override
    public String getWallpaperLabel() {
        return prefs.getString("WALLPAPER_LABEL", "");
    }

    @Override
    public String getTypefaceOfSentence() {
        return prefs.getString("TYPEFACE_OF_SENTENCE", "");
    }

    @Override
    public int getLockMode() {
        // Reads 0 while no lock mode has been stored.
        return prefs.getInt("LOCK_MODE", 0);
    }

    @Override
    public boolean isDownload() {
        // Uses PrefsManager's one-argument getBoolean, so the fallback is whatever that overload
        // defines, not an explicit value as in the other flags.
        return prefs.getBoolean("IS_DOWNLOAD");
    }

    @Override
    public boolean isFontDownloading() {
        // Uses the same one-argument lookup as isDownload.
        return prefs.getBoolean("FONT_DOWNLOADING");
    }

    @Override
    public String getLoadingFontFilename() {
        return prefs.getString("LOADING_FONT_FILENAME", "");
    }

    @Override
    public String getLoadingFontPictureName() {
        return prefs.getString("LOADING_FONT_PICTURE_NAME", "");
    }

    @Override
    public final void setUserKey(final String userKey) {
        prefs.putString("USER_KEY", userKey);
    }

    @Override
    public final String getUserKey() {
        return prefs.getString("USER_KEY", "");
    }

    @Override
    public final boolean isUpdating() {
        // Reads false until setUpdating(true) is stored. The value persists in the preferences
        // file, so it stays true across restarts until it is set back to false.
        return prefs.getBoolean("IS_UPDATING", false);
    }

    @Override
    public final void setUpdating(final boolean updating) {
        prefs.putBoolean("IS_UPDATING", updating);
    }
}
