// Stand-in for the SDK core (com.gd.view) that com.gd.platform is built on.
package com.gd.view;

import android.content.Context;

import com.gd.platform.util.GDConfig;

/**
 * 设计稿尺寸（宽 GDConfig.designWidth）按屏幕宽度换算
 */
public class GDFixHelper {

    public static float getFixWidth(Context context, int designPx) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return designPx * screenWidth / GDConfig.designWidth;
    }
}
