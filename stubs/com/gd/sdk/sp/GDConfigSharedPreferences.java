// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.sdk.util.GDSDKConfig;

/**
 * SDK 配置存储（data/data/包名/shared_prefs/gd_sdk_config_sp.xml），
 * 没存过的值取 gd_sdk_config.json 里的设定
 */
public class GDConfigSharedPreferences {
    private static final String FILE_NAME = "gd_sdk_config_sp";
    private static final String IS_SHOW_TRIAL_WARNNING = "isShowTrialWarnning";
    private static final String FIRST_AD = "firstAd";
    private static final String LOGIN_TYPE = "loginType";
    private static final String CHILD_REG_ON = "childRegOn";
    private static final String LANGUAGE = "language";
    private static final String FACEBOOK_ID = "facebookId";
    private static final String LINE_ID = "lineId";
    private static final String VERSION_CODE = "versionCode";
    private static final String VERSION_NAME = "versionName";

    private final SharedPreferences sp;
    private final GDSDKConfig config;

    public GDConfigSharedPreferences(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        config = GDSDKConfig.getInstance(context);
    }

    public boolean getIsShowTrialWarnning() {
        return sp.getBoolean(IS_SHOW_TRIAL_WARNNING, false);
    }

    public void setIsShowTrialWarnning(boolean value) {
        sp.edit().putBoolean(IS_SHOW_TRIAL_WARNNING, value).apply();
    }

    public int getFirstAd() {
        return sp.getInt(FIRST_AD, 0);
    }

    public void setFirstAd(int value) {
        sp.edit().putInt(FIRST_AD, value).apply();
    }

    public String getLoginType() {
        return sp.getString(LOGIN_TYPE, config.getLoginType());
    }

    public int getChildRegOn() {
        return sp.getInt(CHILD_REG_ON, config.getChildRegOn());
    }

    /** 没设定语言（空）时返回 null，由调用方按系统语言决定 */
    public String getLanguage() {
        String language = sp.getString(LANGUAGE, config.getLanguage());
        return language == null || language.isEmpty() ? null : language;
    }

    public String getFacebookID() {
        return sp.getString(FACEBOOK_ID, config.getFacebookId());
    }

    public String getLineId() {
        return sp.getString(LINE_ID, config.getLineId());
    }

    public String getVersionCode() {
        return sp.getString(VERSION_CODE, config.getVersionCode());
    }

    public String getVersionName() {
        return sp.getString(VERSION_NAME, config.getVersionName());
    }
}
