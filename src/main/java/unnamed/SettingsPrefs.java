package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the red-packet helper, read by the accessibility service and set on its settings
 * screen.
 */
public final class SettingsPrefs {
    private static SettingsPrefs instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private SettingsPrefs(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences("red_packet_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsPrefs getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SettingsPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnableWechat() {
        return prefs.getBoolean("ENABLE_WECHAT", false);
    }

    public void setEnableWechat(boolean enable) {
        prefs.edit().putBoolean("ENABLE_WECHAT", enable).commit();
    }

    /** Open a packet that arrives while the lock screen is up. */
    public boolean isOpenScreenIntoRed() {
        return prefs.getBoolean("OPEN_SCREEN_INTO_RED", false);
    }

    public void setOpenScreenIntoRed(boolean open) {
        prefs.edit().putBoolean("OPEN_SCREEN_INTO_RED", open).commit();
    }

    /** Show a notice when a packet was grabbed. */
    public boolean isShowRedNotice() {
        return prefs.getBoolean("RED_NOTICE", true);
    }

    public void setRedNotice(boolean show) {
        prefs.edit().putBoolean("RED_NOTICE", show).commit();
    }

    /** Milliseconds to wait before opening a packet. */
    public long getWechatDelayTime() {
        return prefs.getLong("WECHAT_DELAY_TIME", 0L);
    }

    public void setWeChatDelayTime(long delay) {
        prefs.edit().putLong("WECHAT_DELAY_TIME", delay).commit();
    }

    /** 0: open the packet; 1: look at everyone's luck. */
    public int getWechatAfterOpenHongbao() {
        return prefs.getInt("WECHAT_AFTER_OPEN_HONGBAO", 0);
    }

    public void setWechatAfterOpenHongbao(int action) {
        prefs.edit().putInt("WECHAT_AFTER_OPEN_HONGBAO", action).commit();
    }
}
