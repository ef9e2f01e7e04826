/*
 * Runs the account-switch login screen: it lists previously used account records, lets the user
 * pick one and signs in again with that record's stored session through the login-free action.
 * init() builds the allowed channel list from the config login-type string, then sets up the pager
 * view, the clause checkbox, the switch popup and the default account. That channel list filters
 * both the default account and the popup records. Results come back through requestSuccess and
 * requestFail, which share the global GDConfig.isLoginView flag with the play button so only one
 * login request is in flight at a time.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gd.core.GData;
import com.gd.platform.action.GDAccountAction;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.action.GDLoginFreeAction;
import com.gd.platform.adapter.GDLoginViewPagerAdaper;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventTypeNum;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.dialog.GDUserAccountPop;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.listener.GDLoginFreeTokenInvalidListener;
import com.gd.platform.pay.billingv3.service.PayMissManager;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.platform.sp.GDUserSharedPreferences;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDLoginView;
import com.gd.platform.view.GDLoginViewPager;
import com.gd.platform.view.GDTip;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;
import com.gd.sdk.share.GDFCMTokenShare;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.util.GDDebug;
import com.gd.sdk.util.GDSDKConfig;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 切換账号登录页
 */

public class GdLoginSwitchActivity extends GDChannelLoginActivity {

    private Button gd_switch_text_btn;
    private GDLoginViewPager gd_viewpager;
    private ImageView gd_switch_icon;
    private TextView gd_switch_text;
    private Button gd_play;
    private TextView gd_check_clause_btn;
    private CheckBox gd_check_clause;

    private GDFixRelativeLayout gd_switch_layout;

    private GDLoginView loginView;

    private GDLoginFreeAction mGDLoginFree;//免登录

    private GDAccountAction mAccountAction;//账号登录

    private GDUserAccountPop mGDUserAccountPop;//切换账号选择弹窗

    /**
     * Reused buffer holding only the records whose channel code is in mChannelList; cleared and
     * refilled on each tap of the switch button before being handed to the popup.
     */
    private final List<GDUserRecordInfo> listAccount = new ArrayList<>();

    GDUserSharedPreferences sp;

    private GDLoginAction mGDLoginAction;//登录接口


    /**
     * Null means nothing is selected, and the play button then stops with a select-account toast;
     * set by setDefaultAccount or the popup's onSelect, and cleared when the selected record is
     * deleted.
     */
    private GDUserRecordInfo mGDUserRecordInfo;//当前页面选择的账号记录信息


    /**
     * Filled by initData from the comma-separated config string and compared with the strings
     * getLoginType returns, so entries must match exactly, e.g. "google", not " google".
     */
    private ArrayList<String> mChannelList;//登入渠道集合

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
        // Sent as loginViewType in every callback argument map and log event this screen produces.
        return "2";
    }

    @Override
    public void requestSuccess(GData data) {
        // Handles login-free and third-party responses together, and guest responses separately;
        // the push token is read on every response so it can go into the debug user record.
        int taskType = data.getRequestType();
        int code = (int) data.getData().get("code");
        String pushToken = new GDFCMTokenShare(this).get();
        GDDebug.debug(this,"推送token="+pushToken);
        switch (taskType) {
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_FREE:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_THIRD:
                // Only code 1000 counts as success; any other code goes to the else branch, which
                // releases the login guard so the user can tap play again.
                if (code == 1000) {
                    PayMissManager.getInstance(getActivity()).query();

                    //保存用户信息
                    mUser = (User) data.getData().get("user");
                    sp.saveUser(mUser);
                    HashMap<String, Object> args = new HashMap<>();
                    String loginMethod = "";
                    // Login-free requests, which the play button sends, are reported as "free";
                    // third-party requests take loginType from the response data instead.
                    if (taskType == GDRequestCode.GD_REQUEST_CODE_LOGIN_FREE) {
                        loginMethod = "free";
                    } else {
                        loginMethod = (String) data.getData().get("loginType");
                    }
                    args.put("login_type", loginMethod);
                    args.put("user_id", mUser.getUserId());
                    args.put("loginViewType", getLoginViewType());
                    // isFirst is "1" when isOpenSdk() is true and "0" otherwise, the same rule
                    // init() uses.
                    if (isOpenSdk()) {
                        args.put("isFirst", "1");
                    } else {
                        args.put("isFirst", "0");
                    }
                    handlerCallback(20, JSON.toJSONString(args));
                    mGDLoginAction.handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_LOGIN_FINISH, args);

                    // Read-increment-write on the stored counter, so each successful login here
                    // raises it by one, e.g. 0 becomes 1.
                    int ad = GDLib.getInstance().getConfigSP(GdLoginSwitchActivity.this).getFirstAd();
                    ad++;
                    GDLib.getInstance().getConfigSP(GdLoginSwitchActivity.this).setFirstAd(ad);
                    new GDDebugSharedPreferences(getActivity()).addRequiredMethod(GDDebugSharedPreferences.GD_AF_LOGIN, GDDebugSharedPreferences.GD_AF_LOGIN_EXPLAIN, "{登入類型：" + loginMethod + "}");
                    new GDDebugSharedPreferences(getActivity()).addRequiredMethod(GDDebugSharedPreferences.GD_USER, GDDebugSharedPreferences.GD_USER_EXPLAIN, "{userId:" + mUser.getUserId() + ",推送token:" + pushToken + "}");

                    // Called last, after the user is saved and the callback and log event are
                    // sent.
                    completeLogin(data);
                } else {
                    //重置登录状态，允许再次点击登录
                    GDConfig.isLoginView = false;
                    //2011 不提示
                    if (code != 2011) {
                        // Code 2011 still resets the guard but shows no toast.
                        GDToast.showToast(getActivity(), data.getMessage());
                    }
                }
                break;
            // Guest logins repeat the success steps above with a fixed "tourist" login_type.
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_TRIAL:
                if (code == 1000) {
                    PayMissManager.getInstance(getActivity()).query();

                    //保存用户信息
                    mUser = (User) data.getData().get("user");
                    sp.saveUser(mUser);
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("login_type", "tourist");
                    args.put("user_id", mUser.getUserId());
                    args.put("loginViewType", getLoginViewType());
                    if (isOpenSdk()) {
                        args.put("isFirst", "1");
                    } else {
                        args.put("isFirst", "0");
                    }
                    handlerCallback(20, JSON.toJSONString(args));
                    mGDLoginAction.handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_LOGIN_FINISH, args);

                    int ad = GDLib.getInstance().getConfigSP(GdLoginSwitchActivity.this).getFirstAd();
                    ad++;
                    GDLib.getInstance().getConfigSP(GdLoginSwitchActivity.this).setFirstAd(ad);
                    new GDDebugSharedPreferences(getActivity()).addRequiredMethod(GDDebugSharedPreferences.GD_AF_LOGIN, GDDebugSharedPreferences.GD_AF_LOGIN_EXPLAIN, "{登入類型：tourist}");
                    new GDDebugSharedPreferences(getActivity()).addRequiredMethod(GDDebugSharedPreferences.GD_USER, GDDebugSharedPreferences.GD_USER_EXPLAIN, "{userId:" + mUser.getUserId() + ",推送token:" + pushToken + "}");

                    completeLogin(data);
                } else {
                    //重置登录状态，允许再次点击登录
                    GDConfig.isLoginView = false;
                    // Unlike the branch above, every failure code here shows its message.
                    GDToast.showToast(getActivity(), data.getMessage());
                }
                break;
        }
    }

    @Override
    public void requestFail(GData data) {
        //重置登录状态，允许再次点击登录
        GDConfig.isLoginView = false;
        // Any request failure, whatever its type, ends the same way: the guard is cleared and the
        // message is shown.
        GDToast.showToast(getActivity(), data.getMessage());
    }

    @Override
    public void init() {
        //重置登录状态，允许再次点击登录
        GDConfig.isLoginView = false;
        // The show-view callback and log event are sent before any view or data setup.
        HashMap<String, Object> args = new HashMap<>();
        if (isOpenSdk()) {
            args.put("isFirst", "1");//isFirst 1:开启SDK 首次 0:开启SDK 非第一次
        } else {
            args.put("isFirst", "0");
        }
        args.put("loginViewType", getLoginViewType());
        handlerCallback(26, JSON.toJSONString(args));
        mGDLoginAction.handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_SHOW_SDK_LOGIN_VIEW, args);

        // Created here because requestSuccess saves the logged-in user through it.
        sp = new GDUserSharedPreferences(this);

        mGDLoginAction.setActivity(getActivity());

        // Must run before setDefaultAccount and before any click, since both read mChannelList
        // through getLoginType.
        initData();

        initLoginView();

        initCheckBoxView();

        initSwitchView();

        // Runs last so that the channel list and the switch icon and text views are ready.
        setDefaultAccount();

    }

    private void initData() {
        mChannelList = new ArrayList<>();
        String loginTypeStr = GDLib.getInstance().getConfigSP(getActivity()).getLoginType();
        // Splitting on commas gives one channel per entry, e.g. "fb,tourist" gives ["fb",
        // "tourist"].
        String[] array = loginTypeStr.split(",");
        mChannelList.addAll(Arrays.asList(array));

        GDDebug.debug(getActivity(), "登入渠道集合 = " + mChannelList);
    }

    public void initSwitchView() {
        // When the stored session of a record is rejected, the stored user and that record are
        // deleted and the screen is replaced by GdLoginActivity with no transition animation.
        mGDLoginFree.setOnLoginFreeTokenInvalidListener(new GDLoginFreeTokenInvalidListener() {
            @Override
            public void onLoginFreeTokenInvalidListener(HashMap<String, Object> info) {
                GDLib.getInstance().delUserInfo(getActivity());
                mGDLoginFree.deleteUserRecord(info);
                startActivity(new Intent(getActivity(), GdLoginActivity.class));
                overridePendingTransition(0, 0);
                getActivity().finish();
            }
        });
        // 切換賬號彈窗
        mGDUserAccountPop = new GDUserAccountPop(getActivity());
        // onSelect only changes the page selection and its icon and name; nothing is sent until
        // play is tapped.
        mGDUserAccountPop.setOnSelectListener(new GDUserAccountPop.OnSelectListener() {
            @Override
            public void onSelect(GDUserRecordInfo account) {
                mGDUserRecordInfo = account;
                GDUtil.setLoginTypeIcon(account.getUserLoginType(), gd_switch_icon, mGDUserRecordInfo.getThirdType());
                gd_switch_text.setText(account.getUserName());
            }

            @Override
            public void onDelete(GDUserRecordInfo deleteAccount) {
                //如果删到正在使用的account
                if (mGDUserRecordInfo != null && deleteAccount.getUserName().equalsIgnoreCase(mGDUserRecordInfo.getUserName())) {
                    // Records are matched case-insensitively by user name, but the stored current
                    // user is cleared only when its user id also equals the selected record's id.
                    if (GDAppInfo.getInstance().getUserInfo(getActivity()) != null) {
                        if (GDAppInfo.getInstance().getUserInfo(getActivity()).getUserid().equals(mGDUserRecordInfo.getUserId())) {
                            GDLib.getInstance().delUserInfo(getActivity());
                        }
                    }
                    // With the selection cleared, play now stops at the select-account check until
                    // another record is chosen.
                    mGDUserRecordInfo = null;
                    gd_switch_text.setText("");
                    gd_switch_icon.setImageDrawable(null);
                }
            }
        });
    }

    public void initLoginView() {
        List<View> views = new ArrayList<>();
        // The pager holds just this one login view.
        loginView = initGDLoginView(this);
        views.add(loginView.getView());
        gd_viewpager.setAdapter(new GDLoginViewPagerAdaper(views));
    }

    private void initCheckBoxView() {
        //直接设置checkbox两种状态图片
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable checkedDrawable = ResLoader.getDrawable(getActivity(), "gd_checkbox_on", 60, 60);
        Drawable uncheckedDrawable = ResLoader.getDrawable(getActivity(), "gd_checkbox_off", 60, 60);
        // The unchecked state is the negated attribute, so each checkbox state maps to its own
        // image.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
        gd_check_clause.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * 将当前登录用户设为页面默认账号，没有或不在登入渠道集合内则不设置
     */
    public void setDefaultAccount() {
        GDInfoUser gdInfoUser = GDAppInfo.getInstance().getUserInfo(getActivity());

        if (gdInfoUser != null) {
            int loginType = gdInfoUser.getLoginType();
            int thirdType = gdInfoUser.getThirdType();

            // A phone-type user maps to "account" when "account" is a channel, so such a user can
            // still be the default account under an account-only list.
            String channelCode = getLoginType(loginType, thirdType);
            //不在登入渠道集合里面
            if (!mChannelList.contains(channelCode)) return;

            // Built from the stored user so that play can use its session id just like a record
            // picked from the popup.
            mGDUserRecordInfo = new GDUserRecordInfo();
            mGDUserRecordInfo.setUserId(gdInfoUser.getUserid());
            mGDUserRecordInfo.setUserName(gdInfoUser.getShowname());
            mGDUserRecordInfo.setUserSessionid(gdInfoUser.getSessionid());
            mGDUserRecordInfo.setUserLoginType(loginType);
            mGDUserRecordInfo.setThirdType(thirdType);

            GDUtil.setLoginTypeIcon(loginType, gd_switch_icon, thirdType);
            gd_switch_text.setText(mGDUserRecordInfo.getUserName());
        }
    }

    @Override
    public void bindListener() {
        setOnClick(gd_switch_text_btn, gd_play, gd_check_clause_btn, gd_check_clause);
    }

    @Override
    public void onClick(View v) {
        if (v == gd_switch_text_btn) {
            // Cleared first so records from an earlier tap do not build up in the list.
            listAccount.clear();
            List<GDUserRecordInfo> records = GDAppInfo.getInstance().getUserRecord(getActivity());
            // When no records are stored, a tip with a confirm button is shown and the popup is
            // not opened.
            if (records.size() <= 0) {
                new GDTip(getActivity()).setMessage("gd_login_record_account_null").setOnSingleListener("gd_confirm", new GDTip.SingleListener() {
                    @Override
                    public void onPositive() {
                    }
                }).show();
                return;
            }

            //只显示渠道集合记录
            for (GDUserRecordInfo info : records) {
                // Records whose login type maps to no listed channel are left out of the popup,
                // and an unknown type maps to "".
                String channelCode = getLoginType(info.getUserLoginType(), info.getThirdType());
                if (mChannelList.contains(channelCode)) {
                    listAccount.add(info);
                }
            }

            mGDUserAccountPop.update(listAccount);
            mGDUserAccountPop.show(gd_switch_layout);
        } else if (v == gd_play) {
            // Checks run in this order: clause accepted, account selected, then the in-flight
            // guard.
            if (!gd_check_clause.isChecked()) {
                GDToast.showFastToast(getActivity(), "gd_login_agree_clause_msg");
                return;
            }
            if (mGDUserRecordInfo == null) {
                GDToast.showFastToast(getActivity(), "gd_login_select_account");
                return;
            }
            // The guard is set before the request is sent and cleared only by a failure path or by
            // a later screen.
            if (GDConfig.isLoginView)
                return;
            GDConfig.isLoginView = true;

            // Uses the same third-party names as getLoginType; any other third type, such as a
            // guest or email record's, gives "".
            String thirdTypeName = mGDUserRecordInfo.getThirdType() == GDConfig.THIRD_TYPE_FACEBOOK ? "fb" : mGDUserRecordInfo.getThirdType() == GDConfig.THIRD_TYPE_LINE ? "line" : mGDUserRecordInfo.getThirdType() == GDConfig.THIRD_TYPE_GOOGLE ? "google" : mGDUserRecordInfo.getThirdType() == GDConfig.THIRD_TYPE_TWITTER ? "twitter" : mGDUserRecordInfo.getThirdType() == GDConfig.THIRD_TYPE_APPLE ? "apple" : "";
            // The login type goes as a decimal string, e.g. type 3 becomes "3".
            mGDLoginFree.freeLogin(mGDUserRecordInfo.getUserSessionid(), mGDUserRecordInfo.getUserLoginType() + "", mGDUserRecordInfo.getUserName(), mGDUserRecordInfo.getUserId(), thirdTypeName, true);
        } else if (v == gd_check_clause_btn) {
            Intent intent = new Intent(getActivity(), GdProtocolActivity.class);
            intent.putExtra("loadUrl", GDConfig.GD_FROM_WEB_CLAUSE);
            GDPluginActivityHelper.startActivity(getActivity(), intent);
        } else if (v == gd_check_clause) {
            // Copies the clause state to the pager's login view so both checkboxes agree.
            loginView.setCheck(gd_check_clause.isChecked());
        }
    }

    /**
     * Turns a login type and third type into the channel strings used in mChannelList; an unlisted
     * combination returns "".
     */
    private String getLoginType(int type, int thirdType) {
        String loginType = "";
        switch (type) {
            case GDConfig.GD_LOGIN_TYPE_THIRD:
                switch (thirdType) {
                    case GDConfig.THIRD_TYPE_FACEBOOK:
                        loginType = "fb";
                        break;
                    case GDConfig.THIRD_TYPE_LINE:
                        loginType = "line";
                        break;
                    case GDConfig.THIRD_TYPE_GOOGLE:
                        loginType = "google";
                        break;
                    case GDConfig.THIRD_TYPE_TWITTER:
                        loginType = "twitter";
                        break;
                    case GDConfig.THIRD_TYPE_APPLE:
                        loginType = "apple";
                        break;
                }
                break;
            case GDConfig.GD_LOGIN_TYPE_TRIAL:
                loginType = "tourist";
                break;
            case GDConfig.GD_LOGIN_TYPE_EMAIL:
                loginType = "account";
                break;
            case GDConfig.GD_LOGIN_TYPE_PHONE:
                // Example: with channels ["account", "fb"] a phone user gives "account"; with
                // ["phone", "fb"] it gives "phone".
                if (mChannelList.contains("account"))
                    loginType = "account";
                else
                    loginType = "phone";
                break;
        }
        return loginType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results, such as third-party sign-in returns, to the login action when one is
        // set.
        if (mGDLoginAction != null) {
            mGDLoginAction.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getScreenOrientation() {
        // The screen orientation comes from the SDK's login orientation setting.
        return GDSDKConfig.getInstance(this).getOrientationLogin();
    }
}
