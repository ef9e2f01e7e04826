// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.util;

import android.content.Context;
import android.util.Log;

/**
 * 调试日志，设定 debug 为 true 时才输出
 */
public class GDDebug {
    private static final String TAG = "GDDebug";

    public static void debug(Context context, String msg) {
        if (GDSDKConfig.getInstance(context).isDebug()) {
            Log.d(TAG, msg);
        }
    }
}
