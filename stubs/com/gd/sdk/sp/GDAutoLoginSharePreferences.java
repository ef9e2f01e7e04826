// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.sp;

import android.content.Context;

/**
 * 自动登入开关：登入成功时打开，登出时关闭
 */
public class GDAutoLoginSharePreferences {
    private static final String FILE_NAME = "gd_auto_login_sp";
    private static final String AUTO_LOGIN = "autoLogin";

    public static boolean getAutoLogin(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(AUTO_LOGIN, false);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(AUTO_LOGIN, autoLogin).apply();
    }
}
