/*
 * Short toasts: one shows the given text directly, the other first looks up a string resource by
 * name through ResLoader.
 */
package com.gd.platform.util;

import android.content.Context;
import android.widget.Toast;

import com.gd.utils.ResLoader;

public class GDToast {
    /**
     * 显示服务器返回的文字
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示字符串资源（按名称）
     */
    public static void showFastToast(Context context, String resKey) {
        // resKey is a resource name, not display text; ResLoader resolves it against this context.
        Toast.makeText(context, ResLoader.getString(context, resKey), Toast.LENGTH_SHORT).show();
    }
}
