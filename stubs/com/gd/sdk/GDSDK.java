// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gd.core.GDPostBean;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDLoginFreeAction;
import com.gd.platform.activity.GdLoginSwitchActivity;
import com.gd.platform.activity.GdMemberCenterActivity;
import com.gd.platform.app.GDApp;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventTypeNum;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.dialog.GDLoginTips;
import com.gd.platform.dialog.GDReplenishmentDialogSub;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.sp.GDUserSharedPreferences;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberBindListener;
import com.gd.sdk.listener.GamedreamerPayResultAndFinishListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.share.GDShareFacebookContent;
import com.gd.sdk.sp.GDAutoLoginSharePreferences;
import com.gd.sdk.util.GDSDKConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 对游戏的入口，也是 com.gd.platform 各页面的宿主：打开页面，
 * 并把页面的 handlerCallback(type, json) 转成游戏的 listener 回调。
 */
public class GDSDK {
    private static final String TAG = "GDSDK";

    private static GamedreamerLoginListener loginListener;
    private static GamedreamerMemberBindListener memberListener;

    public static void gamedreamerADInit(Context context) {
        Log.i(TAG, "gamedreamerADInit " + context);
    }

    public static void gamedreamerStart(Activity activity, GamedreamerStartListener listener) {
        GDSDKConfig.getInstance(activity);
        listener.onSuccess();
    }

    /**
     * 有存着的用户且开着自动登入：显示 GDLoginTips（3 秒后免登入，点切换则进切换页）；否则直接进切换页
     */
    public static void gamedreamerLogin(final Context context, GamedreamerLoginListener listener) {
        loginListener = listener;
        final GDInfoUser user = GDLib.getInstance().getUserInfo(context);
        if (user == null || !GDAutoLoginSharePreferences.getAutoLogin(context)) {
            open(context, GdLoginSwitchActivity.class);
            return;
        }
        final GDLoginTips tips = new GDLoginTips(context);
        tips.setTitle(user.getShowname()).setOnSwitchClickListener(new GDLoginTips.OnSwitchClickListener() {
            @Override
            public void onSwitch() {
                open(context, GdLoginSwitchActivity.class);
            }

            @Override
            public void onLogin() {
                freeLogin(context, tips, user);
            }
        });
        tips.show();
    }

    private static void freeLogin(final Context context, final GDLoginTips tips, GDInfoUser user) {
        String thirdTypeName = GDAppInfo.getInstance().getSiteCode(user);
        new GDLoginFreeAction(context) {
            @Override
            protected void onRequestResult(GData d, boolean ok) {
                tips.cancel();
                if (ok && Integer.valueOf(1000).equals(d.getData().get("code"))) {
                    User loginUser = (User) d.getData().get("user");
                    new GDUserSharedPreferences(context).saveUser(loginUser);
                    finishLogin(context, loginUser, (Server) d.getData().get("svr"));
                } else {
                    Log.i(TAG, "free login failed: " + d.getMessage());
                    open(context, GdLoginSwitchActivity.class);
                }
            }
        }.freeLogin(user.getSessionid(), String.valueOf(user.getLoginType()), user.getShowname(), user.getUserid(), thirdTypeName, false);
    }

    /**
     * 登入页结束登入（GDChannelLoginActivity.completeLogin）：打开自动登入，回调游戏，关闭页面
     */
    public static void loginSuccess(Activity activity, User user, Server server) {
        finishLogin(activity, user, server);
        activity.finish();
    }

    private static void finishLogin(Context context, User user, Server server) {
        GDAutoLoginSharePreferences.setAutoLogin(context, true);
        if (loginListener != null) {
            loginListener.onLogin(user, server == null ? new Server() : server);
        }
    }

    public static void gamedreamerLogout(Context context) {
        GDApp.exitSDK(context);
    }

    /**
     * 向后台检查服务器（404）；开服时存为该用户的服务器并回调 onCheckServer
     */
    public static void gamedreamerCheckServer(final Activity activity, HashMap<String, String> map, final GamedreamerCheckServerListener listener) {
        final GDInfoUser user = GDLib.getInstance().getUserInfo(activity);
        if (user == null) {
            Log.i(TAG, "gamedreamerCheckServer: no user logged in");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("serverCode", map.get("serverCode"));
        params.put("userid", user.getUserid());
        params.put("sessionid", user.getSessionid());
        new GDAction(activity) {
            @Override
            public void jsonRequestHandle(JSONObject json, int requestType, int code, GDPostBean bean) {
                getMap().put("code", code);
                if (code == 1000) {
                    getMap().put("server", JSON.parseObject(json.optJSONObject("data").toString(), Server.class));
                }
            }

            @Override
            protected void onRequestResult(GData d, boolean ok) {
                if (ok && Integer.valueOf(1000).equals(d.getData().get("code"))) {
                    Server server = (Server) d.getData().get("server");
                    GDUserServer userServer = new GDUserServer();
                    userServer.setUserId(user.getUserid());
                    userServer.setServercode(server.getServerCode());
                    userServer.setServername(server.getServerName());
                    GDAppInfo.getInstance().saveUserServer(activity, userServer);
                    listener.onCheckServer(server);
                } else {
                    Log.i(TAG, "check server failed: " + d.getData().get("code") + " " + d.getMessage());
                }
            }
        }.jsonRequest(new GDPostBean(GDConfig.GD_CHECK_SERVER, GDRequestCode.GD_REQUEST_CODE_CHECK_SERVER, params));
    }

    public static void gamedreamerMemberCenter(Context context, GamedreamerMemberBindListener listener) {
        memberListener = listener;
        open(context, GdMemberCenterActivity.class);
    }

    public static GDReplenishmentDialogSub gamedreamerCs(Context context) {
        return new GDReplenishmentDialogSub(context);
    }

    /** Facebook 分享的替身：有链接就算分享成功（1），否则 0 */
    public static void gamedreamerFacebookShare(Context context, GDShareFacebookContent content, GamedreamerFacebookShareListener listener) {
        boolean has = content != null && content.getLinkUrl() != null && !content.getLinkUrl().isEmpty();
        Log.i(TAG, "facebook share " + (content == null ? null : content.getLinkUrl()));
        listener.onFacebookShare(has ? 1 : 0);
    }

    /** Facebook 图片分享的替身：有图片就算分享成功（1），否则 0 */
    public static void gamedreamerFacebookShareImage(Context context, Bitmap bitmap, GamedreamerFacebookShareListener listener) {
        Log.i(TAG, "facebook share image " + bitmap);
        listener.onFacebookShare(bitmap != null ? 1 : 0);
    }

    public static void gamedreamerEvent(Activity activity, String eventName, Map<String, Object> map) {
        Log.i(TAG, "event " + eventName + " " + map);
    }

    /** 计费的替身：一律未支付 */
    public static void gamedreamerSinglePay(Context context, HashMap<String, String> map, GamedreamerPayResultAndFinishListener listener) {
        Log.i(TAG, "single pay " + map + ": billing not available, unpaid");
        listener.onPayResult(false, 0);
        listener.onFinish();
    }

    /** 进服：保存角色，记录进入游戏事件 */
    public static void gamedreamerSaveRoleName(Activity activity, String roleId, String roleName, String roleLevel) {
        saveRole(activity, roleId, roleName, roleLevel, GDEventTypeNum.GD_EVENT_TYPE_START_GAME);
    }

    /** 创角：保存角色，记录创建角色事件 */
    public static void gamedreamerNewRoleName(Activity activity, String roleId, String roleName) {
        saveRole(activity, roleId, roleName, null, GDEventTypeNum.GD_EVENT_TYPE_CREATE_ROLE);
    }

    private static void saveRole(Activity activity, String roleId, String roleName, String roleLevel, int eventType) {
        GDInfoUser user = GDLib.getInstance().getUserInfo(activity);
        if (user == null) {
            Log.i(TAG, "save role: no user logged in");
            return;
        }
        GDRoleIdInfo info = new GDRoleIdInfo();
        info.setUserId(user.getUserid());
        info.setRoleId(roleId);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        GDAppInfo.getInstance().saveRoleInfo(activity, info);

        HashMap<String, Object> args = new HashMap<>();
        args.put("roleId", roleId);
        args.put("roleName", roleName);
        if (roleLevel != null) args.put("roleLevel", roleLevel);
        logAction(activity).handlerLogEvent(eventType, args);
    }

    public static void gamedreamerStartGameForEventRecorded(Activity activity) {
        logAction(activity).handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_START_GAME_FOR_RECORD, null);
    }

    /** 只用来上报事件的 action */
    private static GDAction logAction(Context context) {
        return new GDAction(context) {
            @Override
            public void jsonRequestHandle(JSONObject json, int requestType, int code, GDPostBean bean) {
                getMap().put("code", code);
            }
        };
    }

    /**
     * 页面回报：7 "logout"/"close"，21 绑定（JSON），20/22/26 只记录
     */
    public static void handlerCallback(Activity activity, int type, String json) {
        Log.i(TAG, "handlerCallback " + type + " " + json + " from " + activity);
        switch (type) {
            case 7:
                if (memberListener == null) return;
                if ("logout".equals(json)) {
                    memberListener.onLogout();
                } else if ("close".equals(json)) {
                    memberListener.onClose();
                }
                break;
            case 21:
                if (memberListener != null) {
                    memberListener.onBind(new HashMap<String, Object>(JSON.parseObject(json)));
                }
                break;
            default:
                break;
        }
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    private static void open(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
