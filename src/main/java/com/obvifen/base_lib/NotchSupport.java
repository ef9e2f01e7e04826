/*
 * Lazily created singleton whose notchsupport method reports the top safe inset of the window's
 * display cutout. Below API 28 it returns at once without calling the callback. From API 28, the
 * reading is posted to the decor view, and the callback runs later on the UI thread with the
 * height, or 0 if there is no cutout.
 */
package com.obvifen.base_lib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.Window;

/**
 * 刘海屏适配：Android P (API 28) 起读取窗口的 DisplayCutout，回调顶部安全区高度（像素，无则 0）。
 */
public class NotchSupport {

    private static NotchSupport mInstance;

    public static NotchSupport getInstance() {
        if (mInstance == null) mInstance = new NotchSupport();
        return mInstance;
    }

    public void notchsupport(Activity activity, Window window, final NotchSupportCallback callback) {
        // On older versions the callback is never invoked, so callers must not wait for it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        final View decorView = window.getDecorView();
        // insets are known only once the view is attached, so read them after layout
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the view has no insets yet or the display has no cutout.
                float height = 0;
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets != null) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) height = cutout.getSafeInsetTop();
                }
                callback.cutoutLengthAndroidP(height);
            }
        });
    }
}
