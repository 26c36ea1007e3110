/*
 * Wraps one SharedPreferences instance behind a lazily created singleton with typed getters and
 * setters. Callers must assign the public prefs and writer fields first, because nothing in this
 * class sets them. Until then, getters return the given default (or false, or 0) and setters do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类.
 */
public final class PrefsManager {

    private static PrefsManager instance = null;
    private static Object lock = new Object();
    public boolean initialized = false;
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor writer = null;
    public Context context = null;
    private String name = null;

    private PrefsManager() {

    }

    /**
     * 获取单例
     */
    public static PrefsManager getInstance() {
        // Checks once without the lock and again inside it, so only the first caller creates the
        // instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取int信息
     * @param key 键
     * @param defaultValue 默认值
     */
    public final int getInt(String key, int defaultValue) {
        int result = defaultValue;
        if (this.prefs != null) {
            result = this.prefs.getInt(key, defaultValue);
        }
        return result;
    }

    /**
     * 获取String信息
     * @param key 键
     * @param defaultValue 默认值
     */
    public final String getString(String key, String defaultValue) {
        String result = defaultValue;
        if (this.prefs != null) {
            result = this.prefs.getString(key, defaultValue);
        }
        return result;
    }

    /**
     * 获取Boolean信息
     * @param key 键
     */
    public final boolean getBoolean(String key) {
        // Both a missing key and an unset prefs give false.
        boolean defaultValue = false;
        boolean result = defaultValue;
        if (this.prefs != null) {
            result = this.prefs.getBoolean(key, defaultValue);
        }
        return result;
    }

    /**
     * 获取Boolean信息
     * @param key  键
     * @param defaultValue 默认值
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (this.prefs != null) {
            result = this.prefs.getBoolean(key, defaultValue);
        }
        return result;
    }

    /**
     * 获取int信息
     * @param key 键
     */
    public final int getInt(String key) {
        // Both a missing key and an unset prefs give 0.
        int defaultValue = 0;
        int result = defaultValue;
        if (this.prefs != null) {
            result = this.prefs.getInt(key, defaultValue);
        }
        return result;
    }

    /**
     * 设置int数据
     * @param key 键
     * @param value 值
     */
    public final void putInt(String key, int value) {
        if (writer != null) {
            writer.putInt(key, value);
            // commit writes synchronously, and each put commits on its own, so storing several
            // values costs one write each.
            writer.commit();
        }
    }

    /**
     * 设置String数据
     * @param key 键
     * @param value 值
     */
    public final void putString(String key, String value) {
        if (writer != null) {
            writer.putString(key, value);
            writer.commit();
        }
    }

    /**
     * 设置Boolean数据
     * @param key 键
     * @param value 值
     */
    public final void putBoolean(String key, boolean value) {
        if (writer != null) {
            writer.putBoolean(key, value);
            writer.commit();
        }
    }
}
