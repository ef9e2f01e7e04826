// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.share;

import android.content.Context;

/**
 * 推送 token 存储；没存过时 get() 返回 null
 */
public class GDFCMTokenShare {
    private static final String FILE_NAME = "gd_fcm_token_sp";
    private static final String TOKEN = "token";

    private final Context context;

    public GDFCMTokenShare(Context context) {
        this.context = context;
    }

    public String get() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(TOKEN, null);
    }
}
