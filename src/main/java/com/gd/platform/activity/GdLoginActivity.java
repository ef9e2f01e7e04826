/*
 * Login page that shows the channels listed in the config's comma-separated login type. It
 * supplies GDChannelLoginActivity's login action, channel list and view type "1". A trial or
 * third-party login that returns 1000 queries missed payments, saves the user, sends callback 20
 * and a login-finish event with the same arguments, and then calls completeLogin. Any other result
 * clears GDConfig.isLoginView and shows the message, so a new attempt can start.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.gd.core.GData;
import com.gd.platform.action.GDAccountAction;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.constant.GDEventTypeNum;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.pay.billingv3.service.PayMissManager;
import com.gd.platform.sp.GDUserSharedPreferences;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDToast;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.User;
import com.gd.sdk.util.GDSDKConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 登录页（免登录 token 失效后打开）：只显示渠道登录视图
 */
public class GdLoginActivity extends GDChannelLoginActivity {

    private LinearLayout gd_login_content;

    /**
     * Used in init and onActivityResult, so it must be set before init runs.
     */
    private GDLoginAction mGDLoginAction;

    /**
     * Only returned to the base class through getAccountAction.
     */
    private GDAccountAction mAccountAction;

    private List<String> mChannelList;

    @Override
    protected GDAccountAction getAccountAction() {
        return mAccountAction;
    }

    @Override
    protected List<String> getChannelList() {
        return mChannelList;
    }

    @Override
    protected GDLoginAction getLoginAction() {
        return mGDLoginAction;
    }

    @Override
    protected String getLoginViewType() {
        return "1";
    }

    @Override
    public void init() {
        //重置登录状态，允许再次点击登录
        GDConfig.isLoginView = false;
        mGDLoginAction.setActivity(getActivity());
        // For example, a login type of "fb,google,tourist" gives three buttons in that order. An
        // entry the base switch does not know clears the busy flag when pressed.
        mChannelList = new ArrayList<>(Arrays.asList(GDLib.getInstance().getConfigSP(getActivity()).getLoginType().split(",")));
        // Built after mChannelList is set, because initGDLoginView reads it through
        // getChannelList.
        gd_login_content.addView(initGDLoginView(this).getView());
    }

    @Override
    public void requestSuccess(GData data) {
        // The code is unboxed from the result map, so a result without it throws here.
        int code = (int) data.getData().get("code");
        int type = data.getRequestType();
        // Only these two request types with code 1000 count as success. Any other result,
        // including 1000 from a different request type, goes to the error branch.
        if ((type == GDRequestCode.GD_REQUEST_CODE_LOGIN_TRIAL || type == GDRequestCode.GD_REQUEST_CODE_LOGIN_THIRD) && code == 1000) {
            PayMissManager.getInstance(getActivity()).query();
            // Must be set before completeLogin, which passes mUser to the SDK.
            mUser = (User) data.getData().get("user");
            new GDUserSharedPreferences(this).saveUser(mUser);
            HashMap<String, Object> args = new HashMap<>();
            // Trial logins are reported as "tourist". Third-party logins use the loginType entry
            // from the response map.
            args.put("login_type", type == GDRequestCode.GD_REQUEST_CODE_LOGIN_TRIAL ? "tourist" : data.getData().get("loginType"));
            args.put("user_id", mUser.getUserId());
            args.put("loginViewType", getLoginViewType());
            args.put("isFirst", isOpenSdk() ? "1" : "0");
            handlerCallback(20, JSON.toJSONString(args));
            // The same argument map goes to both the game callback and the log event.
            mGDLoginAction.handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_LOGIN_FINISH, args);
            completeLogin(data);
        } else {
            // Resetting the flag lets the channel buttons start another login.
            GDConfig.isLoginView = false;
            GDToast.showToast(getActivity(), data.getMessage());
        }
    }

    @Override
    public void requestFail(GData data) {
        GDConfig.isLoginView = false;
        GDToast.showToast(getActivity(), data.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login action receives every result after the base activity has handled it.
        mGDLoginAction.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getScreenOrientation() {
        return GDSDKConfig.getInstance(this).getOrientationLogin();
    }
}
