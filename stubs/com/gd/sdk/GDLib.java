// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.sp.GDConfigSharedPreferences;

/**
 * 当前登入用户和各用户的角色信息，以 JSON 存在 SharedPreferences（gd_lib_sp.xml）
 */
public class GDLib {
    private static final String FILE_NAME = "gd_lib_sp";
    private static final String USER_INFO = "userInfo";
    private static final String ROLE_INFO = "roleInfo_";

    private static GDLib instance;

    private GDLib() {
    }

    public static synchronized GDLib getInstance() {
        if (instance == null) {
            instance = new GDLib();
        }
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public GDConfigSharedPreferences getConfigSP(Context context) {
        return new GDConfigSharedPreferences(context);
    }

    /** 没有存过时返回 null */
    public GDInfoUser getUserInfo(Context context) {
        String json = sp(context).getString(USER_INFO, null);
        return json == null ? null : JSON.parseObject(json, GDInfoUser.class);
    }

    public void saveUserInfo(Context context, GDInfoUser info) {
        sp(context).edit().putString(USER_INFO, JSON.toJSONString(info)).apply();
    }

    /** 只在存着的用户就是 uid 时更新 */
    public void updateUserInfo(Context context, String uid, GDInfoUser info) {
        GDInfoUser old = getUserInfo(context);
        if (old != null && uid != null && uid.equals(old.getUserid())) {
            saveUserInfo(context, info);
        }
    }

    public void delUserInfo(Context context) {
        sp(context).edit().remove(USER_INFO).apply();
    }

    /** 没有存过时返回 null */
    public GDRoleIdInfo getRoleInfo(Context context, String uid) {
        String json = sp(context).getString(ROLE_INFO + uid, null);
        return json == null ? null : JSON.parseObject(json, GDRoleIdInfo.class);
    }

    public void saveRoleInfo(Context context, GDRoleIdInfo info) {
        sp(context).edit().putString(ROLE_INFO + info.getUserId(), JSON.toJSONString(info)).apply();
    }
}
