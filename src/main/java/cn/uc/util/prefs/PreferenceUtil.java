/*
 * Static wrappers over Android SharedPreferences, reached through the context held by
 * ContextHolder. The default file PREF_NAME is opened lazily by initPrefs and cached in
 * sharedPrefs; the methods that take a file name open that file on every call instead. Every write
 * commits synchronously on the calling thread. When no context is available, writes only log an
 * error, and reads return fallbacks: -1 for getInt, "" for strings, false for booleans.
 */
package cn.uc.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.uc.sdk.core.util.ContextHolder;
import cn.uc.sdk.core.util.SdkLog;

/**
 * 偏好设置操作工具类。
 */
public class PreferenceUtil {

    public static final String SI_PREF_NAME = "cn.uc.gamesdk.si";

    private static final String PREF_NAME = "cn.uc.gamesdk.random.pref";

    private static final String CI_KEY = "ci";

    /**
     * Set lazily by initPrefs and stays null until ContextHolder has a context, so each accessor
     * retries the initialisation; until then the put methods log and store nothing.
     */
    private static SharedPreferences sharedPrefs;

    /** 日志tag */
    private static String LOG_TAG = "PreferenceUtil";

    /**
     * 获取整形数据。
     */
    public static int getInt(String key) {
        // -1 comes back only when no context exists yet. A context with a missing key gives 0, so
        // a stored -1 looks the same as "no context".
        if (sharedPrefs == null)
            initPrefs();
        if (sharedPrefs != null)
            return sharedPrefs.getInt(key, 0);
        return -1;
    }

    // 首次使用时延迟加载默认偏好设置对象
    private static synchronized void initPrefs() {
        // This second null check inside the synchronized method keeps two threads that both saw
        // null in an unsynchronized caller from opening the file twice.
        if (sharedPrefs != null)
            return;
        // Without a context, sharedPrefs stays null and initialisation is tried again on the next
        // access.
        if (ContextHolder.getContext() != null) {
            // 获得偏好对象
            sharedPrefs = ContextHolder.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存整形数据。
     */
    public static synchronized void putInt(String key, int value) {
        if (sharedPrefs == null)
            initPrefs();
        if (sharedPrefs == null) {
            SdkLog.error(LOG_TAG, "putInt", "context is null!");
            return;
        }
        Editor editor = sharedPrefs.edit();
        editor.putInt(key, value);
        // commit blocks until the value is written. Its boolean success result is not checked, so
        // a failed write goes unnoticed.
        editor.commit();
    }

    /**
     * 保存布尔数据。
     */
    public static synchronized void putBoolean(String key, Boolean value) {
        if (sharedPrefs == null)
            initPrefs();
        if (sharedPrefs == null) {
            SdkLog.error(LOG_TAG, "putBoolean", "context is null!");
            return;
        }
        Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存字符串。
     * 
     * <pre>
     * 使用默认偏好设置文件PREF_NAME。
     * </pre>
     * 
     * @param key
     *            关键字
     * 
     * @param value
     *            与关键字对应的值
     */
    public static synchronized void putString(String key, String value) {
        if (sharedPrefs == null)
            initPrefs();
        if (sharedPrefs == null) {
            SdkLog.error(LOG_TAG, "putString", "context is null!");
            return;
        }
        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存字符串到指定的偏好设置文件。
     */
    public static synchronized void putStringToPrefs(
            String prefsFilename, String key, String value) {
        // This method never touches the cached sharedPrefs. Passing PREF_NAME as prefsFilename
        // writes the same file the default methods use.
        Context ctx = ContextHolder.getContext();
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(prefsFilename,
                    Context.MODE_PRIVATE);
            if (prefs != null) {
                Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.commit();
            } else {
                String msg = "SharedPreferences: " + prefsFilename
                        + " is null!";
                SdkLog.error(LOG_TAG, "putStringToPrefs", msg);
            }
        } else {
            SdkLog.error(LOG_TAG, "putStringToPrefs", "context is null!");
        }
    }

    /**
     * 读取字符串值。 使用指定的偏好设置文件。
     * 
     * @param prefsFilename
     *            偏好设置文件名称
     * @param key
     *            关键字
     * 
     * @return 与关键字对应的字符串值
     */
    public static String getStringFromPrefs(String prefsFilename, String key) {
        // "" is returned both for a missing key and when no context exists, so callers cannot tell
        // the two cases apart.
        String value = "";
        Context ctx = ContextHolder.getContext();
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(prefsFilename,
                    Context.MODE_PRIVATE);
            if (prefs != null) {
                value = prefs.getString(key, "");
            }
        }
        return value;
    }

    /**
     * 读取字符串值。 使用默认偏好设置文件PREF_NAME。
     * 
     * @param key
     *            关键字
     * 
     * @return 与关键字对应的字符串值
     */
    public static String getString(String key) {
        if (sharedPrefs == null)
            initPrefs();
        if (sharedPrefs != null)
            return sharedPrefs.getString(key, "");
        // The default file gives the same "" fallback, whether or not the context is available.
        return "";
    }

    /**
     * 读取布尔类型的值。
     * 
     * @param key
     *            关键字
     * 
     * @return 与关键字对应的布尔类型值
     */
    public static Boolean getBoolean(String key) {
        if (sharedPrefs == null)
            initPrefs();
        if (sharedPrefs != null)
            return sharedPrefs.getBoolean(key, false);
        // false is both the missing-key default and the no-context result. A stored false
        // therefore looks like an absent key.
        return false;
    }

}
