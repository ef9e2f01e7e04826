// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 调试信息存储：记下各项必要信息（值和说明），以及 SDK 调试模式开关
 */
public class GDDebugSharedPreferences {
    private static final String FILE_NAME = "gd_debug_sp";
    private static final String SDK_DEBUG = "isSDKDebug";

    public static final String GD_AF_LOGIN = "gd_af_login";
    public static final String GD_AF_LOGIN_EXPLAIN = "AF登入事件";
    public static final String GD_USER = "gd_user";
    public static final String GD_USER_EXPLAIN = "登入用户";

    private final SharedPreferences sp;

    public GDDebugSharedPreferences(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void addRequiredMethod(String key, String explain, String value) {
        sp.edit().putString(key, value).putString(key + "_explain", explain).apply();
    }

    public boolean isSDKDebug() {
        return sp.getBoolean(SDK_DEBUG, false);
    }
}
