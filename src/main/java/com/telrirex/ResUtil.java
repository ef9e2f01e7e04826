/*
 * Resolves resource ids by name and type in the app's own package; getIdentifier returns 0 when
 * nothing matches.
 */
package com.telrirex;

import android.content.Context;

/**
 * 按名字查找应用资源（getIdentifier，包名取 context.getPackageName()）。
 */
public class ResUtil {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    // 返回字符串内容
    public static String getString(Context context, String name) {
        // A name with no string resource gives id 0, and Context.getString throws
        // Resources.NotFoundException for it.
        return context.getString(getIdentifier(context, name, "string"));
    }
}
