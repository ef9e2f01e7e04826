// Stand-in for the SDK core (com.gd.gdinfo) that com.gd.platform is built on.
package com.gd.gdinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备 id：第一次取 ANDROID_ID（没有则生成 UUID），存起来以后一直用同一个
 */
public class GDInfo {
    private static final String FILE_NAME = "gd_info_sp";
    private static final String MACHINE_ID = "machineId";

    private static GDInfo instance;

    private GDInfo() {
    }

    public static synchronized GDInfo getInstance() {
        if (instance == null) {
            instance = new GDInfo();
        }
        return instance;
    }

    public String getMachineID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(MACHINE_ID, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString();
            }
            sp.edit().putString(MACHINE_ID, id).apply();
        }
        return id;
    }
}
