package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.BaseApplication;

/**
 * 本地偏好设置（用户角色、签名、VIP、版本更新记录等），保存在 SharedPreferences 文件 "spUtils" 中，
 * 即 SPStaticUtils 保存登录信息（mine_uid、mine_key_token）的文件，所以 clear() 也清除登录。
 * 实例方法与静态 getBoolean 读写同一个文件，所以 savePreference("isVip", ..) 写入的值由
 * getBoolean("isVip", ..) 读出。
 */
public class PreferenceUtil {

    private static final String FILE_NAME = "spUtils";

    /**
     * The application context of the last PreferenceUtil made, for the static getBoolean when
     * BaseApplication.mContext is not set yet.
     */
    private static Context appContext;

    private final SharedPreferences sp;

    public PreferenceUtil(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil newInstance(Context context) {
        return new PreferenceUtil(context);
    }

    private static SharedPreferences shared() {
        Context context = BaseApplication.Companion.getMContext();
        if (context == null) {
            context = appContext;
        }
        if (context == null) {
            throw new IllegalStateException("PreferenceUtil: no application context yet");
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A flag stored as a boolean, or as the text "true"/"1"; def when the key is absent.
     */
    public static boolean getBoolean(String key, boolean def) {
        Object value = shared().getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return def;
    }

    /**
     * True once the live-broadcast agreement has been shown; the first call answers false and
     * records the visit.
     */
    public static boolean isFirstZhiBo(Context context) {
        PreferenceUtil util = new PreferenceUtil(context);
        boolean seen = util.sp.getBoolean("isFirstZhiBo", false);
        if (!seen) {
            util.savePreference("isFirstZhiBo", true);
        }
        return seen;
    }

    public void savePreference(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void savePreference(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void savePreference(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void savePreference(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * 取 long 值（如下载任务 app_requestid），没有时为 0
     */
    public long getPreference(String key) {
        return sp.getLong(key, 0);
    }

    /**
     * 取字符串值，没有时为 ""
     */
    public String getValue(String key) {
        return sp.getString(key, "");
    }

    /**
     * 已下载安装包的版本号
     */
    public int getversion() {
        return sp.getInt("version", 0);
    }

    public String getapk_Path() {
        return getValue("apk_Path");
    }

    /**
     * 已看过引导页的版本号，没有时为 0
     */
    public int getIsGuidedVersion(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt("isGuidedVersion", 0);
    }

    public String getSign() {
        return getValue("sign");
    }

    /**
     * 角色："1" 学生，"2" 老师，"3" 校长
     */
    public String getJueSe() {
        return getValue("juese");
    }

    public String getLevel() {
        return getValue("level");
    }

    public String getMoney() {
        return getValue("money");
    }

    public String getDiscountCode() {
        return getValue("discount_code");
    }

    public String getInvitation_code() {
        return getValue("invitation_code");
    }

    public String getUserJson() {
        return getValue("user_json");
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
