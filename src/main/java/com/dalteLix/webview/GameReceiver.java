package com.dalteLix.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GameReceiver extends BroadcastReceiver {
    static boolean sessionStatus = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action clears the app-wide flag; it starts true and nothing here sets it back.
        if(intent.getAction().equalsIgnoreCase("com.gd.session.action")){
            Log.i("GameReceiver","Session过期，游戏退出登录，重新走登录流程");
            sessionStatus = false;
        }
    }
}
