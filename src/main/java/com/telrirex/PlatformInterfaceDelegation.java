package com.telrirex;

import android.app.Activity;

/**
 * 平台侧共享的状态：当前游戏 Activity 与刘海屏高度。
 */
public class PlatformInterfaceDelegation {
    /** 刘海（挖孔）区域高度，由 NotchSupport 回调写入 */
    public static float sNotchLengthFloat = 0f;

    /** 当前游戏 Activity */
    public static Activity sActivity;

    public static void Init(Activity activity) {
        sActivity = activity;
    }
}
