package com.obvifen.base_lib;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package (names may contain dots, e.g.
 * "permission.CAMERA.title").
 */
public class ResUtil {

    public static int getString(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
