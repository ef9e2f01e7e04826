package com.obvifen.base_lib;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.io.File;
import java.util.Locale;

/**
 * Holds the game activity for the base_lib helpers: language and the image cache folder.
 */
public class Unity3DHelper {

    private static Activity mActivity;

    public static void init(Activity activity) {
        mActivity = activity;
    }

    // 系统当前语言
    public static Locale getLocalLanguage() {
        return Locale.getDefault();
    }

    // 把语言应用到默认 Locale 和 activity 的资源
    public static void setLanguage(Locale locale) {
        Locale.setDefault(locale);
        Resources resources = mActivity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * The app's cache folder on external storage (internal cache if there is none), created if
     * missing; ends with File.separator.
     */
    public static String getSdcardCachePath() {
        File dir = mActivity.getExternalCacheDir();
        if (dir == null) dir = mActivity.getCacheDir();
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
