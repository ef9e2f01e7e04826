/*
 * Shows a member-center screen: it checks the stored user and server, fills an account-security
 * panel from the stored binding record and the configured login types, and loads unread system
 * messages and a game gift list on background threads. Request results come back through
 * requestSuccess and requestFail, which update the message badge, the gift grid and the binding
 * panel. A main-looper handler, registered with the GDMessageHandler singleton in init and cleared
 * in onDestroy, lowers the unread badge as messages are read. Clicks open other screens or start a
 * binding flow. Email and phone bindings report back through onActivityResult, and other bindings
 * report back through requestSuccess; each success re-runs initSafeView. init must run checkInfo
 * before anything that reads userId or serverCode.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gd.core.GData;
import com.gd.platform.action.GDGameGiftAction;
import com.gd.platform.action.GDGameSystemMessageAction;
import com.gd.platform.action.GDLoginBindingAction;
import com.gd.platform.adapter.GDGameGiftAdapter;
import com.gd.platform.app.GDApp;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventTypeNum;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.db.GDSystemMessageRecordDb;
import com.gd.platform.dialog.GDDialogWith2Btn;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDGameGiftData;
import com.gd.platform.dto.GDGameSystemMessageData;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDMessageHandler;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.platform.view.GDLoadingLayout;
import com.gd.platform.view.LoginOutBtn;
import com.gd.platform.view.MessageView;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.util.GDDebug;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixHelper;
import com.gd.view.GDFixRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 会员中心
 */
public class GdMemberCenterActivity extends GDBaseActivity {
    // 用户信息相關
    private TextView gd_member_user_name;
    /**
     * gd_login_type holds the login-type icon; initSafeView only makes it visible for the zh_CN,
     * zh_TW and zh_HK languages.
     */
    private ImageView gd_login_type, gd_member_user_icon;
    // 安全認證相關
    private TextView gd_member_center_Safety_email, gd_member_center_Safety_phone, gd_member_center_Safety_facebook,
            gd_member_center_Safety_line, gd_member_center_Safety_google, gd_member_center_Safety_twitter, gd_member_center_Safety_apple, gd_member_center_Safety_email_btn,
            gd_member_center_Safety_phone_btn, gd_member_center_Safety_facebook_btn, gd_member_center_Safety_line_btn, gd_member_center_Safety_google_btn, gd_member_center_Safety_twitter_btn,
            gd_member_center_Safety_apple_btn;
    /**
     * One status icon per binding channel; the set*Safety methods switch each between the safe and
     * danger drawables.
     */
    private ImageView gd_member_center_Safety_email_type, gd_member_center_Safety_phone_type, gd_member_center_Safety_facebook_type,
            gd_member_center_Safety_line_type, gd_member_center_Safety_google_type, gd_member_center_Safety_twitter_type, gd_member_center_Safety_apple_type;
    /**
     * Whole rows of the security panel; initSafeView shows or hides each from the configured login
     * types and the current login type.
     */
    private GDFixRelativeLayout gd_member_center_Safety_layout_phone, gd_member_center_Safety_layout_email, gd_member_center_Safety_layout_facebook
            , gd_member_center_Safety_layout_line, gd_member_center_Safety_layout_google, gd_member_center_Safety_layout_twitter, gd_member_center_Safety_layout_apple;
    // 标题栏相关
    private Button gd_header_back, gd_header_close;
    private TextView gd_header_title;
    // 用户中心相关
    private MessageView gd_member_btn_info;
    /**
     * Logout button; onClick exits the SDK through it and then logs a logout event.
     */
    private LoginOutBtn gd_member_btn_loginout;
    // 活动公告(遊戲工具集)
    private Button gd_member_center_event_notice, gd_member_center_customer_service, gd_member_center_order_inquiry, gd_member_center_more, gd_member_center_modify_password, gd_member_center_register_new_account;

    /**
     * Loading state for the gift grid: init shows state 2 before the fetch, a result code of 1000
     * shows state 0, and any other code or a failed request shows state 1.
     */
    private GDLoadingLayout gd_loading_layout;

    /**
     * Single-row grid; initGameGiftView gives it one column per gift and a width wide enough for
     * all of them.
     */
    private GridView gd_gridview;
    private GDGameGiftAdapter mGDGameGiftAdapter; // 游戏礼包
    /**
     * Starts empty. A gift-list response replaces it only when its "data" entry is non-null, so
     * the grid keeps the previous gifts otherwise.
     */
    private List<GDGameGiftData> listGift = new ArrayList<GDGameGiftData>();
    /**
     * Bound account names cached from the binding record. In onClick, a null name starts the
     * binding flow and any other value shows the already-bound toast. They are only refreshed when
     * a record exists.
     */
    private String email, phone, facebookName, lineName, googleName, twitterName, appleName;
    // 第三方登录绑定相关接口
    private GDLoginBindingAction mGDLoginBindingAction;
    // 用于获取系统的消息
    private GDGameSystemMessageAction mGDGameSystemMessageAction;
    /**
     * Replaced by each system-message response, even with null. The handler indexes into it with
     * the position carried by a read message.
     */
    private ArrayList<GDGameSystemMessageData> dataList = new ArrayList<GDGameSystemMessageData>();
    /**
     * Unread badge count: it is set from the response "count" and lowered by one per read message.
     * It never goes below zero because the handler checks it before decrementing.
     */
    private int messageCount = 0;

    // 提取礼包
    private String userId, serverCode;

    private GDGameGiftAction mGDGameGiftAction;

    /**
     * True when the current login type is email or phone. It gates the modify-password button and
     * is passed to the more-functions screen.
     */
    private boolean mIsAccountLogin;

    // 是否开启成人未成年人验证，1为开启
    private int mChildRegOn;

    /**
     * Adds nothing beyond the base class; view setup happens in init and bindListener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles every successful request by its request type. The response map is expected to carry
     * a "code" entry for each type, because it is unboxed before the switch.
     */
    @Override
    public void requestSuccess(GData data) {
        int requestType = data.getRequestType();
        int code = (Integer) data.getData().get("code");
        switch (requestType) {
            case GDRequestCode.GD_REQUEST_CODE_SYSTEM_MESSAGE: // 获取系统的消息
                // dataList is replaced even when the response list is null or empty. The badge
                // only changes when the list has entries and count is above zero, so a zero count
                // leaves the badge as it was.
                dataList = (ArrayList<GDGameSystemMessageData>) data.getData().get("data");
                if (dataList != null && dataList.size() > 0) {
                    int count = (Integer) data.getData().get("count");
                    messageCount = count;
                    if (count > 0) {
                        gd_member_btn_info.setCount(count);
                    }
                }
                break;
            case GDRequestCode.GD_REQUEST_CODE_GAME_GIFT_LIST: // 获取游戏礼包
                // Only a code of 1000 shows the grid; any other code shows the retry state, and
                // the grid is not rebuilt.
                if (code == 1000) {
                    gd_loading_layout.showView(0);
                    if (data.getData().get("data") != null) {
                        listGift = (List<GDGameGiftData>) data.getData().get("data");
                    }
                    // The grid is rebuilt even when no new data arrived, so it then shows the
                    // previous listGift again.
                    initGameGiftView();
                } else {
                    gd_loading_layout.showView(1);
                }
                break;
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_FACEBOOK:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_LINE:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_GOOGLE:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_TWITTER:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_APPLE: // 第三方绑定回调
                // The server message is toasted for all five binding types, whatever the code.
                GDToast.showToast(getActivity(), data.getMessage());
                HashMap<String, String> status = new HashMap<String, String>();
                // On success the panel is refreshed first, and then one callback is sent for each
                // third-party account that the stored record shows as bound. This is not limited
                // to the account just bound.
                if (code == 1000) {
                    initSafeView(userId);
                    // The record is read again here by the current userId, separately from the
                    // read inside initSafeView.
                    GDBindingUserRecord record = GDAppInfo.getInstance().getUserBindingAccount(getActivity(), userId);
                    if (record.getUserFacebookName() != null && !record.getUserFacebookName().trim().equals("")) {
                        // The shared status map is overwritten on each put, so each callback
                        // carries only the current bindType. For example, with fb and google
                        // bound, the callbacks send {"action":"bind","bindType":"fb"} and then the
                        // same with "google".
                        status.put("action", "bind");
                        status.put("bindType", "fb");
                        handlerCallback(21, JSON.toJSONString(status));
                    }
                    if (record.getUserLineName() != null && !record.getUserLineName().trim().equals("")) {
                        status.put("action", "bind");
                        status.put("bindType", "line");
                        handlerCallback(21, JSON.toJSONString(status));
                    }
                    if (record.getUserGoogleName() != null && !record.getUserGoogleName().trim().equals("")) {
                        status.put("action", "bind");
                        status.put("bindType", "google");
                        handlerCallback(21, JSON.toJSONString(status));
                    }
                    if (record.getUserTwitterName() != null && !record.getUserTwitterName().trim().equals("")) {
                        status.put("action", "bind");
                        status.put("bindType", "twitter");
                        handlerCallback(21, JSON.toJSONString(status));
                    }
                    if (record.getUserAppleName() != null && !record.getUserAppleName().trim().equals("")) {
                        status.put("action", "bind");
                        status.put("bindType", "apple");
                        handlerCallback(21, JSON.toJSONString(status));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the gift-list request has failure handling; failures of the message and binding
     * requests change nothing on screen.
     */
    @Override
    public void requestFail(GData data) {
        switch (data.getRequestType()) {
            case GDRequestCode.GD_REQUEST_CODE_GAME_GIFT_LIST: // 获取游戏礼包
                gd_loading_layout.showView(1);
                break;
            default:
                break;
        }
    }

    /**
     * Built on the main looper, so its view updates run on the UI thread whichever thread sends to
     * it. init registers it with the GDMessageHandler singleton.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A message with what 1 carries in obj the list index of a message that was just
                // read. That entry is marked read, the count is lowered, and the red dot is turned
                // off once the count reaches zero. For example, a count of 2 and two such messages
                // give a badge of 1 and then no dot.
                case 1:
                /*
                 * 已讀未讀更新红点数量
                 */
                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            // The index is only used when the list is non-empty; it is not checked
                            // against the list size.
                            dataList.get((Integer) msg.obj).setIsRead(GDSystemMessageRecordDb.READ);
                        }
                        if (messageCount > 0) {
                            --messageCount;
                            gd_member_btn_info.setCount(messageCount);
                        }
                    } else {
                        // With no message list at all, the dot is simply turned off.
                        gd_member_btn_info.setPaintMessage(false);
                    }
                    if (messageCount == 0) {
                        gd_member_btn_info.setPaintMessage(false);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The order matters: initData loads mChildRegOn before initSafeView reads it, and checkInfo
     * sets userId and serverCode before anything uses them. If checkInfo fails, only the header is
     * set up, and no handler, panel or requests are started.
     */
    @Override
    public void init() {
        initData();
        // 标题栏适配
        gd_header_title.setText(ResLoader.getString(getActivity(), "gd_member_center_title"));
        gd_header_back.setVisibility(View.GONE);
        gd_header_close.setVisibility(View.VISIBLE);
        if (checkInfo()) {
            // Registers the badge handler; onDestroy replaces it with null.
            GDMessageHandler.getInstance().setHandler(handler);
            initSafeView(userId);
            // Retry calls getGameGift directly on the thread that delivers the click, unlike the
            // first fetch below.
            gd_loading_layout.setOnLoadingLayoutListener(new GDLoadingLayout.OnLoadingLayoutListener() {
                @Override
                public void onRetryClick() {
                    mGDGameGiftAction.getGameGift();
                }
            });
            // 获取游戏未读消息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mGDGameSystemMessageAction.getMessage();
                }
            }).start();

            // The loading state is shown before the gift fetch starts, so a fast response cannot
            // be overwritten by it.
            gd_loading_layout.showView(2);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mGDGameGiftAction.getGameGift();
                }
            }).start();
        }
    }

    /**
     * Only the child-registration flag is loaded here; everything else comes from checkInfo and
     * initSafeView.
     */
    private void initData() {
        mChildRegOn = GDLib.getInstance().getConfigSP(getActivity()).getChildRegOn();
    }

    // 进入用户中心时进行登录参数校验
    public boolean checkInfo() {
        GDAppInfo appInfo = GDAppInfo.getInstance();
        GDInfoUser user = appInfo.getUserInfo(getActivity());
        GDUserServer server = appInfo.getServer(getActivity());

        if (user == null) {
            showParamsError(400);
            return false;
        } else if (server == null) {
            showParamsError(401);
            return false;
        } else {
            userId = user.getUserid();
            serverCode = server.getServercode();
            GDDebug.debug(getActivity(), "用戶中心，從儲存獲取：" + "userId=" + userId + " serverCode=" + serverCode);
        }
        return true;
    }

    /**
     * Sizes the grid to hold every gift in one row. With scaled widths w for one column and s for
     * the spacing, the total is (w + s) * (size - 1) + w. For example, with 3 gifts and a scale of
     * 1, the total is (305 + 25) * 2 + 305 = 965. With 0 or 1 gift, the total is just w.
     */
    public void initGameGiftView() {
        int size = listGift.size();
        int width = (int) GDFixHelper.getFixWidth(getActivity(), 305);
        int spacing = (int) GDFixHelper.getFixWidth(getActivity(), 25);
        int totalWidth = width;
        if (size > 1) {
            totalWidth = (width + spacing) * (size - 1) + width;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gd_gridview.setLayoutParams(layoutParams);
        gd_gridview.setColumnWidth(width);
        gd_gridview.setHorizontalSpacing(spacing);
        // NO_STRETCH keeps each column exactly at the column width, so the computed total width
        // matches the content.
        gd_gridview.setStretchMode(GridView.NO_STRETCH);
        gd_gridview.setNumColumns(size);
        // A transparent selector removes the default press highlight on gift cells.
        gd_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGDGameGiftAdapter = new GDGameGiftAdapter(getActivity(), listGift);
        gd_gridview.setAdapter(mGDGameGiftAdapter);
        gd_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GdGetGameGiftActivity.class);
                intent.putExtra("serverCode", serverCode);
                // The clicked gift is serialized to JSON and passed with serverCode to the
                // gift-claim screen.
                intent.putExtra("data", GDUtil.toExtraJson(listGift.get(position)));
                GDPluginActivityHelper.startActivity(getActivity(), intent);
            }
        });
    }

    // 設置安全驗證狀態
    public void initSafeView(String userId) {
        GDInfoUser gdInfoUser = GDLib.getInstance().getUserInfo(getActivity());
        if (gdInfoUser != null) {
            int loginType = gdInfoUser.getLoginType();
            gd_member_user_name.setText(gdInfoUser.getShowname());
            String language = GDAppInfo.getInstance().getLanguage(getActivity());
            // The language check ignores case. For other languages the icon's visibility is left
            // unchanged.
            if (language.equalsIgnoreCase("zh_CN") || language.equalsIgnoreCase("zh_TW")
                    || language.equalsIgnoreCase("zh_HK")) {
                gd_login_type.setVisibility(View.VISIBLE);
                GDUtil.setLoginTypeIcon(loginType, gd_login_type, gdInfoUser.getThirdType());
            }

            // 是否支持第三方登入
            String loginTypeStr = GDLib.getInstance().getConfigSP(getActivity()).getLoginType();
            String[] loginTypes = loginTypeStr.split(",");
            List<String> loginTypeList = new ArrayList<String>(Arrays.asList(loginTypes));
            boolean isAccount = loginTypeList.contains("account");
            boolean isPhone = loginTypeList.contains("phone");

            boolean isChildRegOn = mChildRegOn == 1 ? true : false;

            mIsAccountLogin = (loginType == GDConfig.GD_LOGIN_TYPE_EMAIL || loginType == GDConfig.GD_LOGIN_TYPE_PHONE) ? true : false;

            // This only ever makes buttons visible, never hides them. With child registration on,
            // the more-functions button is shown. Otherwise modify-password is shown, but only for
            // email or phone logins.
            if (isAccount) { // 账号登录支持
                if (isChildRegOn) { // 开启了成人未成人验证
                    gd_member_center_more.setVisibility(View.VISIBLE);
                } else {
                    if (mIsAccountLogin) {
                        gd_member_center_modify_password.setVisibility(View.VISIBLE);
                    }
                }
            }

            // 檢查綁定狀態
            GDBindingUserRecord record = GDAppInfo.getInstance().getUserBindingAccount(getActivity(), userId);
            // With no record, only email and phone are marked unbound. The third-party labels and
            // the cached names keep whatever they held before.
            if (record == null) { // 没有绑定信息
                setEmailSafety(false);
                setPhoneSafety(false);
            } else {
                phone = record.getUserPhoneName();
                email = record.getUserEmailName();
                facebookName = record.getUserFacebookName();
                lineName = record.getUserLineName();
                googleName = record.getUserGoogleName();
                twitterName = record.getUserTwitterName();
                appleName = record.getUserAppleName();

                // A name that is null or only whitespace counts as unbound for display.
                setFacebookSafety(facebookName != null && !facebookName.trim().equals("") ? true : false);
                setLineSafety(lineName != null && !lineName.trim().equals("") ? true : false);
                setGoogleSafety(googleName != null && !googleName.trim().equals("") ? true : false);
                setTwitterSafety(twitterName != null && !twitterName.trim().equals("") ? true : false);
                setAppleSafety(appleName != null && !appleName.trim().equals("") ? true : false);
                setPhoneSafety(phone != null && !phone.trim().equals("") ? true : false);
                setEmailSafety(email != null && !email.trim().equals("") ? true : false);
            }

            // Phone and email rows follow the "account" key. The "phone" key then forces the phone
            // row on and the email row off. For example, "phone,fb" shows phone and hides email.
            gd_member_center_Safety_layout_phone.setVisibility(isAccount ? View.VISIBLE : View.GONE);
            gd_member_center_Safety_layout_email.setVisibility(isAccount ? View.VISIBLE : View.GONE);

            if (isPhone) {
                gd_member_center_Safety_layout_phone.setVisibility(View.VISIBLE);
                gd_member_center_Safety_layout_email.setVisibility(View.GONE);
            }

            // 只有第三方登录,才显示第三方登录类型
            if (loginType != GDConfig.GD_LOGIN_TYPE_TRIAL) {
                gd_member_center_Safety_layout_facebook.setVisibility(View.GONE);
                gd_member_center_Safety_layout_line.setVisibility(View.GONE);
                gd_member_center_Safety_layout_google.setVisibility(View.GONE);
                gd_member_center_Safety_layout_twitter.setVisibility(View.GONE);
                gd_member_center_Safety_layout_apple.setVisibility(View.GONE);
            } else {
                gd_member_center_Safety_layout_facebook.setVisibility(loginTypeList.contains("fb") ? View.VISIBLE : View.GONE);
                gd_member_center_Safety_layout_line.setVisibility(loginTypeList.contains("line") ? View.VISIBLE : View.GONE);
                gd_member_center_Safety_layout_google.setVisibility(loginTypeList.contains("google") ? View.VISIBLE : View.GONE);
                gd_member_center_Safety_layout_twitter.setVisibility(loginTypeList.contains("twitter") ? View.VISIBLE : View.GONE);
                gd_member_center_Safety_layout_apple.setVisibility(loginTypeList.contains("apple") ? View.VISIBLE : View.GONE);
            }
        }
    }

    // 綁定狀態的設置
    // email驗證是否綁定
    private void setEmailSafety(boolean isBind) {
        if (isBind) {
            gd_member_center_Safety_email.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_bingdinged"));
            gd_member_center_Safety_email.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
            gd_member_center_Safety_email_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_point_safe"));
            gd_member_center_Safety_email_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_bindinged"));
            gd_member_center_Safety_email_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
        } else {
            gd_member_center_Safety_email.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_notbinding"));
            gd_member_center_Safety_email.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
            gd_member_center_Safety_email_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_pointer_danger"));
            gd_member_center_Safety_email_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_notbinding"));
            gd_member_center_Safety_email_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
        }
    }

    // phone驗證是否綁定
    private void setPhoneSafety(boolean isBind) {
        if (isBind) {
            gd_member_center_Safety_phone.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_bingdinged"));
            gd_member_center_Safety_phone.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
            gd_member_center_Safety_phone_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_point_safe"));
            gd_member_center_Safety_phone_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_bindinged"));
            gd_member_center_Safety_phone_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
        } else {
            gd_member_center_Safety_phone.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_notbinding"));
            gd_member_center_Safety_phone.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
            gd_member_center_Safety_phone_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_pointer_danger"));
            gd_member_center_Safety_phone_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_notbinding"));
            gd_member_center_Safety_phone_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
        }
    }

    // Facebook驗證是否綁定
    private void setFacebookSafety(boolean isBind) {
        if (isBind) {
            gd_member_center_Safety_facebook.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_bingdinged"));
            gd_member_center_Safety_facebook.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
            gd_member_center_Safety_facebook_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_point_safe"));
            gd_member_center_Safety_facebook_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_bindinged"));
            gd_member_center_Safety_facebook_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
        } else {
            gd_member_center_Safety_facebook.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_notbinding"));
            gd_member_center_Safety_facebook.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
            gd_member_center_Safety_facebook_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_pointer_danger"));
            gd_member_center_Safety_facebook_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_notbinding"));
            gd_member_center_Safety_facebook_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
        }
    }

    // LINE驗證是否綁定
    private void setLineSafety(boolean isBind) {
        if (isBind) {
            gd_member_center_Safety_line.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_bingdinged"));
            gd_member_center_Safety_line.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
            gd_member_center_Safety_line_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_point_safe"));
            gd_member_center_Safety_line_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_bindinged"));
            gd_member_center_Safety_line_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
        } else {
            gd_member_center_Safety_line.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_notbinding"));
            gd_member_center_Safety_line.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
            gd_member_center_Safety_line_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_pointer_danger"));
            gd_member_center_Safety_line_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_notbinding"));
            gd_member_center_Safety_line_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
        }
    }

    // Google驗證是否綁定
    private void setGoogleSafety(boolean isBind) {
        if (isBind) {
            gd_member_center_Safety_google.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_bingdinged"));
            gd_member_center_Safety_google.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
            gd_member_center_Safety_google_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_point_safe"));
            gd_member_center_Safety_google_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_bindinged"));
            gd_member_center_Safety_google_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
        } else {
            gd_member_center_Safety_google.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_notbinding"));
            gd_member_center_Safety_google.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
            gd_member_center_Safety_google_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_pointer_danger"));
            gd_member_center_Safety_google_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_notbinding"));
            gd_member_center_Safety_google_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
        }
    }

    // Twitter驗證是否綁定
    private void setTwitterSafety(boolean isBind) {
        if (isBind) {
            gd_member_center_Safety_twitter.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_bingdinged"));
            gd_member_center_Safety_twitter.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
            gd_member_center_Safety_twitter_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_point_safe"));
            gd_member_center_Safety_twitter_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_bindinged"));
            gd_member_center_Safety_twitter_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
        } else {
            gd_member_center_Safety_twitter.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_notbinding"));
            gd_member_center_Safety_twitter.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
            gd_member_center_Safety_twitter_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_pointer_danger"));
            gd_member_center_Safety_twitter_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_notbinding"));
            gd_member_center_Safety_twitter_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
        }
    }

    // Apple驗證是否綁定
    private void setAppleSafety(boolean isBind) {
        if (isBind) {
            gd_member_center_Safety_apple.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_bingdinged"));
            gd_member_center_Safety_apple.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
            gd_member_center_Safety_apple_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_point_safe"));
            gd_member_center_Safety_apple_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_bindinged"));
            gd_member_center_Safety_apple_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_green"));
        } else {
            gd_member_center_Safety_apple.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_notbinding"));
            gd_member_center_Safety_apple.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
            gd_member_center_Safety_apple_type.setImageDrawable(ResLoader.getDrawable(getActivity(), "gd_pointer_danger"));
            gd_member_center_Safety_apple_btn.setText(ResLoader.getString(getActivity(), "gd_member_center_Safety_btn_notbinding"));
            gd_member_center_Safety_apple_btn.setTextColor(ResLoader.getColor(getActivity(), "gd_member_center_safe_red"));
        }
    }

    /**
     * Only the views listed here reach onClick, so a new button must be added both here and to the
     * dispatch chain.
     */
    @Override
    public void bindListener() {
        setOnClick(gd_header_close, gd_member_btn_info, gd_member_btn_loginout, gd_member_center_event_notice,
                gd_member_center_customer_service, gd_member_center_order_inquiry, gd_member_center_more, gd_member_center_modify_password, gd_member_center_register_new_account,
                gd_member_center_Safety_facebook_btn, gd_member_center_Safety_phone_btn, gd_member_center_Safety_email_btn, gd_member_center_Safety_line_btn,
                gd_member_center_Safety_google_btn, gd_member_center_Safety_twitter_btn, gd_member_center_Safety_apple_btn);
    }

    /**
     * Dispatches by view identity, and the first match wins.
     */
    @Override
    public void onClick(View v) {
        // Finishes the screen and then reports "close" through callback 7.
        if (v == gd_header_close) { // 关闭
            getActivity().finish();
            handlerCallback(7, "close");
        } else if (v == gd_member_btn_info) { // 系统消息，调试模式下进入调试页面
            // The SDK debug flag takes priority, so in debug mode the message list is never opened
            // from here.
            if (new GDDebugSharedPreferences(getActivity()).isSDKDebug()) {
                Intent intent = new Intent(getActivity(), GdDebugActivity.class);
                GDPluginActivityHelper.startActivity(getActivity(), intent);
            } else {
                if (dataList != null && dataList.size() > 0) {
                    Intent intent = new Intent(getActivity(), GdGameSystemMessageActivity.class);
                    // The message list is passed as JSON under the key "data"; an empty or null
                    // list only shows a toast.
                    intent.putExtra("data", GDUtil.toExtraJson("data", dataList));
                    GDPluginActivityHelper.startActivity(getActivity(), intent);
                } else {
                    GDToast.showFastToast(getActivity(), "gd_system_message_null");
                }
            }
        } else if (v == gd_member_btn_loginout) { // 登出
            // The SDK exits first, then the logout event is logged through the gift action, then
            // "logout" is reported through callback 7.
            GDApp.exitSDK(getActivity());
            mGDGameGiftAction.handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_LOGOUT, null);
            handlerCallback(7, "logout");
        } else if (v == gd_member_center_event_notice) { // 活动公告
            Intent intent = new Intent(getActivity(), GdProtocolActivity.class);
            intent.putExtra("loadUrl", GDConfig.GD_FROM_WEB_NOTICE);
            GDPluginActivityHelper.startActivity(getActivity(), intent);
        } else if (v == gd_member_center_customer_service) { // 客服中心
            Intent intent = new Intent(getActivity(), GdCsCenterActivity.class);
            HashMap<String, String> extra = new HashMap<String, String>();
            extra.put("serverCode", serverCode);
            // serverCode is wrapped in a map under PROXY_INTENT_DATA rather than passed as a plain
            // extra.
            intent.putExtra("PROXY_INTENT_DATA", extra);
            GDPluginActivityHelper.startActivity(getActivity(), intent);

        } else if (v == gd_member_center_order_inquiry) { // 订单查询
            Intent intent = new Intent(getActivity(), GdOrderDetailActivity.class);
            GDPluginActivityHelper.startActivity(getActivity(), intent);
        } else if (v == gd_member_center_more) { // 更多功能
            Intent intent = new Intent(getActivity(), GdMemberMoreFunctionActivity.class);
            // The more-functions screen gets the email-or-phone login flag computed in
            // initSafeView.
            intent.putExtra("isAccountLogin", mIsAccountLogin);
            GDPluginActivityHelper.startActivity(getActivity(), intent);
        } else if (v == gd_member_center_modify_password) { // 修改密码
            Intent intent = new Intent(getActivity(), GdModifyPasswordActivity.class);
            GDPluginActivityHelper.startActivity(getActivity(), intent);
        } else if (v == gd_member_center_register_new_account) { // 注册新账号
            Intent intent = new Intent(getActivity(), GdRegisterAccountActivity.class);
            GDPluginActivityHelper.startActivity(getActivity(), intent);
        } else if (v == gd_member_center_Safety_facebook_btn) {// 綁定Facebook
            // A confirm dialog appears only while the cached name is null. Confirming starts the
            // Facebook binding, and either button closes the dialog.
            if (facebookName == null) {
                final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                dialog.setTitle(ResLoader.getString(this, "gd_binding_facebook_warmming1"));
                dialog.setMsg(ResLoader.getString(this, "gd_binding_facebook_warmming2"));
                dialog.setYBtn(ResLoader.getString(this, "gd_confirm"));
                dialog.setNBtn(ResLoader.getString(this, "gd_cancel"));
                dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                    @Override
                    public void onYesClick() {
                        // 實作綁定
                        mGDLoginBindingAction.turn2Facebook(getActivity());
                        dialog.cancel();
                    }

                    @Override
                    public void onNoClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else {
                GDToast.showFastToast(getActivity(), "gd_member_center_Safety_bindinged");
            }
        } else if (v == gd_member_center_Safety_phone_btn) {// 綁定手機號碼
            // Opens phone binding for a result with type 1 and request code 203; onActivityResult
            // refreshes only when the result code is also 203.
            if (phone == null) {
                Intent intent = new Intent(getActivity(), GdLoginBindingPhoneActivity.class);
                intent.putExtra("type", 1);
                GDPluginActivityHelper.startActivityForResult(getActivity(), intent, 203);
            } else {
                GDToast.showFastToast(getActivity(), "gd_member_center_Safety_bindinged");
            }
        } else if (v == gd_member_center_Safety_email_btn) { // 綁定Email
            // Opens email binding for a result with type 1 and request code 201; onActivityResult
            // expects result code 201 to match.
            if (email == null) {
                Intent intent = new Intent(getActivity(), GdLoginBindingEmailActivity.class);
                intent.putExtra("type", 1);
                GDPluginActivityHelper.startActivityForResult(getActivity(), intent, 201);
            } else {
                GDToast.showFastToast(getActivity(), "gd_member_center_Safety_bindinged");
            }
        } else if (v == gd_member_center_Safety_line_btn) { // 綁定LINE
            // Same confirm-then-bind flow as Facebook, for LINE.
            if (lineName == null) {
                final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                dialog.setTitle(ResLoader.getString(this, "gd_binding_line_warmming1"));
                dialog.setMsg(ResLoader.getString(this, "gd_binding_line_warmming2"));
                dialog.setYBtn(ResLoader.getString(this, "gd_confirm"));
                dialog.setNBtn(ResLoader.getString(this, "gd_cancel"));
                dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                    @Override
                    public void onYesClick() {
                        // 實作綁定
                        mGDLoginBindingAction.turn2Line(getActivity());
                        dialog.cancel();
                    }

                    @Override
                    public void onNoClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else {
                GDToast.showFastToast(getActivity(), "gd_member_center_Safety_bindinged");
            }
        } else if (v == gd_member_center_Safety_google_btn) { // 綁定谷歌
            // Same confirm-then-bind flow, for Google.
            if (googleName == null) {
                final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                dialog.setTitle(ResLoader.getString(this, "gd_binding_google_warmming1"));
                dialog.setMsg(ResLoader.getString(this, "gd_binding_google_warmming2"));
                dialog.setYBtn(ResLoader.getString(this, "gd_confirm"));
                dialog.setNBtn(ResLoader.getString(this, "gd_cancel"));
                dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                    @Override
                    public void onYesClick() {
                        // 實作綁定
                        mGDLoginBindingAction.turn2Google(getActivity());
                        dialog.cancel();
                    }

                    @Override
                    public void onNoClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else {
                GDToast.showFastToast(getActivity(), "gd_member_center_Safety_bindinged");
            }
        } else if (v == gd_member_center_Safety_twitter_btn) { // 綁定Twitter
            // Same confirm-then-bind flow, for Twitter.
            if (twitterName == null) {
                final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                dialog.setTitle(ResLoader.getString(this, "gd_binding_twitter_warmming1"));
                dialog.setMsg(ResLoader.getString(this, "gd_binding_twitter_warmming2"));
                dialog.setYBtn(ResLoader.getString(this, "gd_confirm"));
                dialog.setNBtn(ResLoader.getString(this, "gd_cancel"));
                dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                    @Override
                    public void onYesClick() {
                        // 實作綁定
                        mGDLoginBindingAction.turn2twitter(getActivity());
                        dialog.cancel();
                    }

                    @Override
                    public void onNoClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else {
                GDToast.showFastToast(getActivity(), "gd_member_center_Safety_bindinged");
            }
        } else if (v == gd_member_center_Safety_apple_btn) { // 綁定Apple
            // Same confirm-then-bind flow, for Apple.
            if (appleName == null) {
                final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                dialog.setTitle(ResLoader.getString(this, "gd_binding_apple_warmming1"));
                dialog.setMsg(ResLoader.getString(this, "gd_binding_apple_warmming2"));
                dialog.setYBtn(ResLoader.getString(this, "gd_confirm"));
                dialog.setNBtn(ResLoader.getString(this, "gd_cancel"));
                dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                    @Override
                    public void onYesClick() {
                        // 實作綁定
                        mGDLoginBindingAction.turn2Apple(getActivity());
                        dialog.cancel();
                    }

                    @Override
                    public void onNoClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else {
                GDToast.showFastToast(getActivity(), "gd_member_center_Safety_bindinged");
            }
        }
    }

    /**
     * Handles the screen's own request codes, 201 for email and 203 for phone, only when the
     * result code equals the request code and userId is set. It then refreshes the panel and
     * reports one bind callback. Any other request code goes to the binding action for the
     * third-party flows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh map for each result, so a callback carries only one bindType.
        HashMap<String, String> status = new HashMap<String, String>();
        if (requestCode == 201) { // 綁定Email
            if (resultCode == 201) {
                if (userId != null) {
                    initSafeView(userId);
                    status.put("action", "bind");
                    status.put("bindType", "email");
                    handlerCallback(21, JSON.toJSONString(status));
                }
            }
        } else if (requestCode == 203) { // 綁定手機號碼
            if (resultCode == 203) {
                if (userId != null) {
                    initSafeView(userId);
                    status.put("action", "bind");
                    status.put("bindType", "phone");
                    handlerCallback(21, JSON.toJSONString(status));
                }
            }
        } else {
            // The binding action may not exist, so results are forwarded only when it is set.
            if (mGDLoginBindingAction != null) {
                mGDLoginBindingAction.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replaces the handler registered in init, so read-message updates no longer target this
        // screen's views after destruction.
        GDMessageHandler.getInstance().setHandler(null);
    }
}
