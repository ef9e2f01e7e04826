// Stand-in for the SDK core (com.gd.utils) that com.gd.platform is built on.
package com.gd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 按名字取资源（getIdentifier + 应用包名）
 */
public class ResLoader {

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStyle(Context context, String name) {
        return getId(context, name, "style");
    }

    public static String getString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getId(context, name, "color"));
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getId(context, name, "drawable"));
    }

    /** 画成 width x height 的位图 */
    public static Drawable getDrawable(Context context, String name, int width, int height) {
        Drawable drawable = getDrawable(context, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** 没有这个 raw 资源时返回 null */
    public static InputStream getRawResource(Context context, String name) {
        int id = getId(context, name, "raw");
        if (id == 0) {
            return null;
        }
        return context.getResources().openRawResource(id);
    }
}
