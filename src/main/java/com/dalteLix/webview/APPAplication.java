/*
 * Starts the GDSDK ad setup once, when the application process is created.
 */
package com.dalteLix.webview;

import android.app.Application;

import com.gd.sdk.GDSDK;

public class APPAplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //GDSDK，广告初始化
        GDSDK.gamedreamerADInit(this);
    }
}
