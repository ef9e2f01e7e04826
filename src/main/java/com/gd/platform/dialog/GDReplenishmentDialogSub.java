/*
 * Shows a small dialog whose cancel button just closes it, and whose service button closes it and
 * opens the customer-service activity through the plugin activity helper. The server code is
 * passed along only when there is a logged-in user with an id and a server with a code.
 */
package com.gd.platform.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gd.platform.activity.GdCsCenterActivity;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.utils.ResLoader;

import java.util.HashMap;

public class GDReplenishmentDialogSub extends GDBaseDialog {
    private Button gd_cancel;
    private ImageView gd_service;

    public GDReplenishmentDialogSub(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        return View.inflate(context, ResLoader.getLayout(context, "gd_replenishment_dialog_sub"), null);
    }

    @Override
    public void onCreate() {
        gd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        gd_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so the dialog is gone whether or not the activity starts.
                cancel();
                GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
                // Both fallback branches open the same activity with no extra; the map is built
                // only when every lookup returned non-null values.
                if (user != null && user.getUserid() != null) {
                    GDUserServer gdUserServer = GDAppInfo.getInstance().getServer(context);
                    if (gdUserServer != null && gdUserServer.getServercode() != null) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("serverCode", gdUserServer.getServercode());
                        goToCs(hashMap);
                    } else {
                        goToCs(null);
                    }
                } else {
                    goToCs(null);
                }
            }
        });
    }

    /**
     * A null map adds no extra; otherwise the HashMap is passed as a Serializable extra under
     * PROXY_INTENT_DATA.
     */
    private void goToCs(HashMap<String, String> hashMap) {
        //跳转到客服界面
        Intent intent = new Intent(context, GdCsCenterActivity.class);
        if (hashMap != null)
            intent.putExtra("PROXY_INTENT_DATA", hashMap);
        GDPluginActivityHelper.startActivity(context, intent);
    }
}
