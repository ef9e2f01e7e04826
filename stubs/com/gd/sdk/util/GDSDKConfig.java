// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gd.platform.util.GDConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * SDK 设定，读自 assets/gd_sdk_config.json（每个进程只读一次）。
 * 第一次创建时顺便用 baseUrl 填好 GDConfig 里后台的各个地址。
 */
public class GDSDKConfig {
    private static final String TAG = "GDSDKConfig";
    private static final String FILE_NAME = "gd_sdk_config.json";
    private static GDSDKConfig instance;

    private final JSONObject config;

    private GDSDKConfig(JSONObject config) {
        this.config = config;
    }

    public static synchronized GDSDKConfig getInstance(Context context) {
        if (instance == null) {
            instance = new GDSDKConfig(read(context));
            setUrls(instance.getBaseUrl());
        }
        return instance;
    }

    private static JSONObject read(Context context) {
        try (InputStream is = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "read " + FILE_NAME + " failed", e);
            return new JSONObject();
        }
    }

    /** 后台地址 = baseUrl + 路径 */
    private static void setUrls(String baseUrl) {
        GDConfig.GD_LOGIN_TRIAL_NEW = baseUrl + "login/trial";
        GDConfig.GD_LOGIN_THIRD_NEW = baseUrl + "login/third";
        GDConfig.GD_LOGIN_FREE_NEW = baseUrl + "login/free";
        GDConfig.GD_CHECK_SERVER = baseUrl + "server/check";
        GDConfig.GD_SYSTEM_MESSAGE = baseUrl + "message/list";
        GDConfig.GD_GAME_GIFT_LIST = baseUrl + "gift/list";
        GDConfig.GD_LOGIN_BINDING_FACEBOOK = baseUrl + "bind/third";
        GDConfig.EVENT_LOG_URL = baseUrl + "event/log";
        GDConfig.GD_USER_ACCOUNT_STATUS = baseUrl + "account/status";
        GDConfig.GD_USER_CHK_REFUND_RELEASE_CLOSE = baseUrl + "account/refund";
    }

    public String getGameCode() {
        return config.getString("gameCode");
    }

    public String getPlatform() {
        return config.getString("platform");
    }

    public String getGameName() {
        return config.getString("gameName");
    }

    public String getVersionCode() {
        return config.getString("versionCode");
    }

    public String getVersionName() {
        return config.getString("versionName");
    }

    public String getLanguage() {
        return config.getString("language");
    }

    public int getOrientationLogin() {
        return config.getIntValue("orientationLogin");
    }

    /** 登入渠道，逗号分隔，如 "fb,line,google,twitter,apple,tourist" */
    public String getLoginType() {
        return config.getString("loginType");
    }

    public int getChildRegOn() {
        return config.getIntValue("childRegOn");
    }

    public String getFacebookId() {
        return config.getString("facebookId");
    }

    public String getLineId() {
        return config.getString("lineId");
    }

    public String getBaseUrl() {
        return config.getString("baseUrl");
    }

    public boolean isDebug() {
        return config.getBooleanValue("debug");
    }
}
