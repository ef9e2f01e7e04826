package com.dalteLix.webview;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/** Picked up by Robolectric in place of APPAplication: external storage is mounted, as on a device. */
public class TestAPPAplication extends APPAplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
