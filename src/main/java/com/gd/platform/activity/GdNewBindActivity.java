/*
 * Shows a binding center where the logged-in player links the current account to phone, email or
 * third-party sign-in channels, and reports outcomes to the host through handlerCallback with code
 * 22. init loads the stored user id and reads an optional channel list from the launch intent. It
 * then fills mShowBindList with initBindListView when that list is present, or with bindListNull
 * when it is not, and hands that same list once to a GDChannelView. A tap on an unbound channel
 * opens a confirm dialog that starts the matching third-party flow, or starts the email or phone
 * binding activity; a tap on a bound channel only reports success. Third-party results arrive in
 * requestSuccess and email or phone results in onActivityResult; both rebuild mShowBindList in
 * place and refresh the cached names before sending callbacks, so the same view sees current state
 * on its next tap.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gd.core.GData;
import com.gd.platform.action.GDLoginBindingAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.dialog.GDDialogWith2Btn;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDToast;
import com.gd.platform.view.GDBaseActivity;
import com.gd.platform.view.GDChannelView;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.util.GDDebug;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * getActivity, setOnClick, handlerCallback and showParamsError are not declared here, so they come
 * from GDBaseActivity; requestSuccess and requestFail receive the outcome of the binding requests.
 */
public class GdNewBindActivity extends GDBaseActivity {

    private static final String TAG = "GdNewBindActivity";

    private Button gd_header_back;
    private Button gd_header_close;

    private TextView  gd_header_title;

    /**
     * Set in init before any string lookup, because getString resolves resources through it.
     */
    private Activity mActivity;
    /**
     * The list the channel view displays. The same instance is handed to GDChannelView and both
     * builders clear and refill it in place, so it must not be replaced by a new list after
     * setBindChannel has run.
     */
    private List<String> mShowBindList;
    /**
     * Cached bound-account names, one field per channel, filled by the builders from the stored
     * binding record; the tap handler treats null as unbound.
     */
    private String phone;
    private String email;
    private String facebookName;
    private String lineName;
    private String googleName;
    private String twitterName;
    private String appleName;
    /**
     * Id of the stored user, set by initData; stays null when no user was stored.
     */
    private String userId;

    /**
     * Deduplicated channel names from the launch intent. When it is empty, every rebuild uses
     * bindListNull instead of initBindListView.
     */
    private ArrayList<String> mBindList;
    /**
     * Raw intent array; checkIntentParams overwrites this initial empty array with whatever the
     * intent holds, including null.
     */
    private String[] mBindArray = new String[]{};

    /**
     * Container that the channel view's root is appended to.
     */
    private GDFixRelativeLayout id_bind_linearlayout;

    /**
     * Starts the third-party binding flows and receives activity results not handled here;
     * onActivityResult checks it for null before forwarding.
     */
    private GDLoginBindingAction mGDLoginBindingAction;

    /**
     * Failed requests are ignored: there is no toast, no callback and no list refresh, so the view
     * keeps its previous state.
     */
    @Override
    public void requestFail(GData data) {

    }

    /**
     * Only the five third-party binding request codes are handled, and any other type falls to the
     * empty default. For those five a toast with the server message is always shown, while the
     * rebuild and the callbacks run only when code is 1000.
     */
    @Override
    public void requestSuccess(GData data){
        int requestType = data.getRequestType();
        // The cast unboxes before the switch, so every response that reaches here, of any request
        // type, is expected to carry an Integer under code.
        int code = (Integer) data.getData().get("code");
        Map<String, String> map;
        switch (requestType) {
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_FACEBOOK:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_LINE:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_GOOGLE:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_TWITTER:
            case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_APPLE:
                GDToast.showToast(getActivity(), data.getMessage());
                // One map is reused by all five checks below. Each match overwrites bindResult and
                // bindType before serializing, so every callback carries only the channel just
                // checked.
                map = new HashMap<>();
                if (code == 1000) {
                    // A non-empty intent list selects the filtered builder, otherwise the
                    // config-only builder runs. Either way the name fields are refreshed, so a
                    // later tap on the channel just bound takes the already-bound branch.
                    if (mBindList.size() > 0 && mBindList != null) {
                        initBindListView(mBindList, userId);
                    } else {
                        bindListNull(userId);
                    }
                    // The record is read after the rebuild, and a success callback goes out for
                    // every third-party channel with a non-blank stored name, not only the one
                    // just bound. Example: with Facebook bound earlier and Google bound now, two
                    // callbacks are sent, fb first and then google.
                    GDBindingUserRecord record = GDAppInfo.getInstance().getUserBindingAccount(getActivity(), userId);
                    if (record.getUserFacebookName() != null && !record.getUserFacebookName().trim().equals("")) {
                        map.put("bindResult", "success");
                        map.put("bindType", "fb");
                        handlerCallback(22, JSON.toJSONString(map));
                    }
                    if (record.getUserLineName() != null && !record.getUserLineName().trim().equals("")) {
                        map.put("bindResult", "success");
                        map.put("bindType", "line");
                        handlerCallback(22, JSON.toJSONString(map));
                    }
                    if (record.getUserGoogleName() != null && !record.getUserGoogleName().trim().equals("")) {
                        map.put("bindResult", "success");
                        map.put("bindType", "google");
                        handlerCallback(22, JSON.toJSONString(map));
                    }
                    if (record.getUserTwitterName() != null && !record.getUserTwitterName().trim().equals("")){
                        map.put("bindResult", "success");
                        map.put("bindType", "twitter");
                        handlerCallback(22, JSON.toJSONString(map));
                    }
                    if (record.getUserAppleName() != null && !record.getUserAppleName().trim().equals("")){
                        map.put("bindResult", "success");
                        map.put("bindType", "apple");
                        handlerCallback(22, JSON.toJSONString(map));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. Both lists must exist before initData and checkIntentParams run, since
     * checkIntentParams adds to mBindList and both builders clear mShowBindList. mActivity must be
     * set before getString. The header views must already be assigned when this runs.
     */
    @Override
    public void init() {
        mBindList = new ArrayList<>();
        mShowBindList = new ArrayList<>();
        mActivity = getActivity();
        gd_header_title.setText(getString("gd_retrieve_way"));
        // Only the close button is shown, and bindListener wires only that button.
        gd_header_back.setVisibility(View.GONE);
        gd_header_close.setVisibility(View.VISIBLE);
        initData();
        // An intent without a channel array selects the config-only builder; otherwise the intent
        // list filters the choices. If initData found no user, userId is still null here and is
        // passed on unchanged.
        if (!checkIntentParams()) {
            bindListNull(userId);
        } else {
            initBindListView(mBindList, userId);
        }
        // Only called once here. Each list builder starts from an empty mShowBindList, so a
        // refresh rebuilds it in the same order and the view's positions still index into it.
        setBindChannel(mShowBindList);
    }

    /**
     * Looks up a string resource by name through ResLoader, which is why mActivity must be set
     * first.
     */
    private String getString(String key) {
        return ResLoader.getString(mActivity, key);
    }

    /**
     * Copies the channel names sent under PROXY_INTENT_DATA into mBindList without duplicates.
     * Returns true only when that array is non-null and non-empty.
     */
    public boolean checkIntentParams() {
        Intent intent = getIntent();
        mBindArray = intent.getStringArrayExtra("PROXY_INTENT_DATA");
        if (mBindArray != null && mBindArray.length > 0) {
            mBindList.addAll(Arrays.asList(mBindArray));
            // The HashSet drops duplicates but also loses the intent order. This does no harm,
            // because the builders only call contains on this list and add channels in their own
            // fixed order. Example: fb, email, fb becomes two entries, fb and email, in set order.
            HashSet<String> h = new HashSet<>(mBindList);   // 去除重複資料。
            mBindList.clear();
            mBindList.addAll(h);
            return true;
        }
        return false;
    }

    /**
     * Keeps the stored user's id for the builders and for the result checks. Without a user,
     * showParamsError(400) runs and userId stays null, so onActivityResult later skips the email
     * and phone success handling.
     */
    private void initData() {
        GDInfoUser infoUser = GDAppInfo.getInstance().getUserInfo(getActivity());
        if (infoUser == null) {
            showParamsError(400);
        } else {
            userId = infoUser.getUserid();
            GDDebug.debug(getActivity(), "綁定中心，從儲存獲取：userId=" + userId);
        }
    }

    /**
     * Builds the channel view on showBindList and appends its root to id_bind_linearlayout, adding
     * one more view on every call. A tapped position is mapped back to a channel name by reading
     * showBindList at tap time, so positions follow whatever the list holds then.
     */
    public void setBindChannel(final List<String> showBindList ){
        GDChannelView gdChannelView = new GDChannelView(this, showBindList, new GDChannelView.onClickListener() {
            @Override
            public void onClick(int btnPos) {
                Map<String, String> map = new HashMap<>();
                // The switch has no default, so a name other than the seven known channels does
                // nothing when tapped.
                switch(showBindList.get(btnPos)) {
                    case "fb":
                        // Only null counts as unbound here, while requestSuccess treats blank
                        // names as unbound too; an empty stored name therefore takes the
                        // already-bound branch.
                        if (facebookName == null) {
                            final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                            dialog.setTitle(ResLoader.getString(GdNewBindActivity.this,"gd_binding_facebook_warmming1"));
                            dialog.setMsg(ResLoader.getString(GdNewBindActivity.this,"gd_binding_facebook_warmming2"));
                            dialog.setYBtn(ResLoader.getString(GdNewBindActivity.this,"gd_confirm"));
                            dialog.setNBtn(ResLoader.getString(GdNewBindActivity.this,"gd_cancel"));
                            dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                                @Override
                                public void onYesClick() {
                                    //点击之后的逻辑（是）
                                    mGDLoginBindingAction.turn2Facebook(getActivity());
                                    // Yes starts the flow and then closes the dialog; No only
                                    // closes it, so nothing is requested.
                                    dialog.cancel();
                                }
                                @Override
                                public void onNoClick() {
                                    //点击之后的逻辑（否）
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                            break;
                        } else {
                            // Already bound: nothing is requested, the host gets a success
                            // callback with a fixed bindInfo text, and the tap is logged.
                            map.put("bindType", "fb");
                            map.put("bindResult", "success");
                            map.put("bindInfo", "已綁定Facebook！");
                            handlerCallback(22, JSON.toJSONString(map));
                            GDDebug.debug(getActivity(),"已綁定Facebook！");
                            break;
                        }
                    case "line":
                        // Line follows the same pattern as fb, with its own dialog strings and
                        // turn2Line.
                        if (lineName == null) {
                            final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                            dialog.setTitle(ResLoader.getString(GdNewBindActivity.this,"gd_binding_line_warmming1"));
                            dialog.setMsg(ResLoader.getString(GdNewBindActivity.this,"gd_binding_line_warmming2"));
                            dialog.setYBtn(ResLoader.getString(GdNewBindActivity.this,"gd_confirm"));
                            dialog.setNBtn(ResLoader.getString(GdNewBindActivity.this,"gd_cancel"));
                            dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                                @Override
                                public void onYesClick() {
                                    //点击之后的逻辑（是）
                                    mGDLoginBindingAction.turn2Line(getActivity());
                                    dialog.cancel();
                                }
                                @Override
                                public void onNoClick() {
                                    //点击之后的逻辑（否）
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                            break;
                        } else {
                            map.put("bindType", "line");
                            map.put("bindResult", "success");
                            map.put("bindInfo", "已綁定Line！");
                            handlerCallback(22, JSON.toJSONString(map));
                            GDDebug.debug(getActivity(),"已綁定Line！");
                            break;
                        }
                    case "google":
                        // Google, Twitter and Apple below repeat that pattern with their own
                        // strings and turn2 calls.
                        if (googleName == null) {
                            final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                            dialog.setTitle(ResLoader.getString(GdNewBindActivity.this,"gd_binding_google_warmming1"));
                            dialog.setMsg(ResLoader.getString(GdNewBindActivity.this,"gd_binding_google_warmming2"));
                            dialog.setYBtn(ResLoader.getString(GdNewBindActivity.this,"gd_confirm"));
                            dialog.setNBtn(ResLoader.getString(GdNewBindActivity.this,"gd_cancel"));
                            dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                                @Override
                                public void onYesClick() {
                                    //点击之后的逻辑（是）
                                    mGDLoginBindingAction.turn2Google(getActivity());
                                    dialog.cancel();
                                }
                                @Override
                                public void onNoClick() {
                                    //点击之后的逻辑（否）
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                            break;
                        } else {
                            map.put("bindType", "google");
                            map.put("bindResult", "success");
                            map.put("bindInfo", "已綁定Google！");
                            handlerCallback(22, JSON.toJSONString(map));
                            GDDebug.debug(getActivity(),"已綁定Google！");
                            break;
                        }
                    case "twitter":
                        if (twitterName == null) {
                            final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                            dialog.setTitle(ResLoader.getString(GdNewBindActivity.this,"gd_binding_twitter_warmming1"));
                            dialog.setMsg(ResLoader.getString(GdNewBindActivity.this,"gd_binding_twitter_warmming2"));
                            dialog.setYBtn(ResLoader.getString(GdNewBindActivity.this,"gd_confirm"));
                            dialog.setNBtn(ResLoader.getString(GdNewBindActivity.this,"gd_cancel"));
                            dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                                @Override
                                public void onYesClick() {
                                    //点击之后的逻辑（是）
                                    mGDLoginBindingAction.turn2twitter(getActivity());
                                    dialog.cancel();
                                }
                                @Override
                                public void onNoClick() {
                                    //点击之后的逻辑（否）
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                            break;
                        } else {
                            map.put("bindType", "twitter");
                            map.put("bindResult", "success");
                            map.put("bindInfo", "已綁定Twitter！");
                            handlerCallback(22, JSON.toJSONString(map));
                            GDDebug.debug(getActivity(),"已綁定Twitter！");
                            break;
                        }
                    case "apple":
                        if (appleName == null) {
                            final GDDialogWith2Btn dialog = new GDDialogWith2Btn(getActivity());
                            dialog.setTitle(ResLoader.getString(GdNewBindActivity.this,"gd_binding_apple_warmming1"));
                            dialog.setMsg(ResLoader.getString(GdNewBindActivity.this,"gd_binding_apple_warmming2"));
                            dialog.setYBtn(ResLoader.getString(GdNewBindActivity.this,"gd_confirm"));
                            dialog.setNBtn(ResLoader.getString(GdNewBindActivity.this,"gd_cancel"));
                            dialog.setBtnClickListener(new GDDialogWith2Btn.GDBtnClickListener() {
                                @Override
                                public void onYesClick() {
                                    //点击之后的逻辑（是）
                                    mGDLoginBindingAction.turn2Apple(getActivity());
                                    dialog.cancel();
                                }
                                @Override
                                public void onNoClick() {
                                    //点击之后的逻辑（否）
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                            break;
                        } else {
                            map.put("bindType", "apple");
                            map.put("bindResult", "success");
                            map.put("bindInfo", "已綁定Apple！");
                            handlerCallback(22, JSON.toJSONString(map));
                            GDDebug.debug(getActivity(),"已綁定Apple！");
                            break;
                        }
                    case "email":
                        if (email == null) {
                            // Starts the email binding activity for a result with request code 201
                            // and type 1; onActivityResult counts result code 201 under that
                            // request as a completed bind.
                            Intent intent = new Intent(getActivity(), GdLoginBindingEmailActivity.class);
                            intent.putExtra("type", 1);
                            GDPluginActivityHelper.startActivityForResult(getActivity(), intent, 201);
                            break;
                        } else {
                            map.put("bindType", "email");
                            map.put("bindResult", "success");
                            map.put("bindInfo", "已綁定電子郵箱！");
                            handlerCallback(22, JSON.toJSONString(map));
                            GDDebug.debug(getActivity(),"已綁定電子郵箱！");
                            break;
                        }
                    case "phone":
                        if (phone == null) {
                            // Phone binding mirrors email with request code 203, which is matched
                            // by result code 203.
                            Intent intent = new Intent(getActivity(), GdLoginBindingPhoneActivity.class);
                            intent.putExtra("type", 1);
                            GDPluginActivityHelper.startActivityForResult(getActivity(), intent, 203);
                            break;
                        } else {
                            map.put("bindType", "phone");
                            map.put("bindResult", "success");
                            map.put("bindInfo", "已綁定手機號碼！");
                            handlerCallback(22, JSON.toJSONString(map));
                            GDDebug.debug(getActivity(),"已綁定手機號碼！");
                            break;
                        }
                }
            }
        });
        // The view is shown first, and its root is then attached to the container.
        gdChannelView.show();
        id_bind_linearlayout.addView(gdChannelView.getView());
    }

    /**
     * Config-only builder used when the intent brought no channels: the choices depend on the
     * game's configured login types and on how the user logged in. It also refreshes the cached
     * names from the stored binding record for userId. The user comes from GDLib here, while
     * initData reads it from GDAppInfo.
     */
    private void bindListNull(String userId) {
        mShowBindList.clear();
        // 根据当前游戏支持的登录类型决定要展示的绑定渠道
        GDInfoUser userInfo = GDLib.getInstance().getUserInfo(getActivity());
        if (userInfo != null) {
            int loginType = userInfo.getLoginType(); // 登录类型
            // Config entries are split on commas only and matched as exact strings.
            String[] loginTypes = GDLib.getInstance().getConfigSP(getActivity()).getLoginType().split(",");
            List<String> loginTypeList = new ArrayList<>(Arrays.asList(loginTypes));
            boolean isShowAccountIcon = false;
            // 是否含有帐号登录
            if (loginTypeList.contains("account")) {
                isShowAccountIcon = true;
            }

            GDBindingUserRecord userBindingInfo = GDAppInfo.getInstance().getUserBindingAccount(getActivity(), userId);
            // Without a record the name fields keep their previous values, which are null on the
            // first build, so every channel then counts as unbound.
            if (userBindingInfo != null) {
                phone = userBindingInfo.getUserPhoneName();
                email = userBindingInfo.getUserEmailName();
                facebookName = userBindingInfo.getUserFacebookName();
                lineName = userBindingInfo.getUserLineName();
                googleName = userBindingInfo.getUserGoogleName();
                twitterName = userBindingInfo.getUserTwitterName();
                appleName = userBindingInfo.getUserAppleName();
            }
            // When account login is configured, phone and email are both offered here, bound or
            // not; tapping a bound one only reports success.
            if (isShowAccountIcon) {
                mShowBindList.add("phone");
                mShowBindList.add("email");

            }
            // 登录类型不为 2 时不展示第三方渠道
            if (loginType != GDConfig.GD_LOGIN_TYPE_TRIAL) {
                // For any login type other than trial no third-party channel is added, so the list
                // ends up with phone and email at most.
                mShowBindList.remove("fb");
                mShowBindList.remove("line");
                mShowBindList.remove("google");
                mShowBindList.remove("twitter");
                mShowBindList.remove("apple");
            } else {
                // For trial logins, each third-party channel named in the config is added in the
                // fixed order fb, line, google, twitter, apple. Example: config account,fb,google
                // with a trial login gives phone, email, fb, google; the same config with another
                // login type gives phone, email.
                if (loginTypeList.contains("fb")) {
                    mShowBindList.add("fb");
                }
                if (loginTypeList.contains("line")) {
                    mShowBindList.add("line");
                }
                if (loginTypeList.contains("google")) {
                    mShowBindList.add("google");
                }
                if (loginTypeList.contains("twitter")) {
                    mShowBindList.add("twitter");
                }
                if (loginTypeList.contains("apple")) {
                    mShowBindList.add("apple");
                }
            }
        } else {
            // Without a user the list stays empty and the name fields are not refreshed, so the
            // view offers no channels.
            GDDebug.debug(getActivity(), "userInfo爲空，請確認是否登錄");
        }
    }

    /**
     * 通过绑定列表进行 icon 的展示
     * @param bindList 可绑定的渠道列表
     * @param userId 当前用户 id
     */
    public void initBindListView(ArrayList<String> bindList, String userId) {
        // Applies the same rules as bindListNull, but each channel must also appear in bindList,
        // and phone and email also need account login. Example: bindList email, fb, line with
        // config account,fb,google and a trial login gives email then fb, because line is not
        // configured and google was not requested.
        mShowBindList.clear();
        GDInfoUser userInfo = GDLib.getInstance().getUserInfo(getActivity());
        if (userInfo != null) {
            int loginType = userInfo.getLoginType(); // 登录类型
            String[] loginTypes = GDLib.getInstance().getConfigSP(getActivity()).getLoginType().split(",");
            List<String> loginTypeList = new ArrayList<>(Arrays.asList(loginTypes));
            boolean isShowAccountIcon = false;
            boolean isShowTelephoneIcon = false;
            boolean isShowMailIcon = false;
            // 是否含有帐号登录
            if (loginTypeList.contains("account")) {
                isShowAccountIcon = true;
            }
            if (bindList.contains("phone")) {
                isShowTelephoneIcon = true;
            }
            if (bindList.contains("email")) {
                isShowMailIcon = true;
            }
            // Refreshes the cached names that the tap handler checks; a missing record leaves them
            // unchanged.
            GDBindingUserRecord userBindingInfo = GDAppInfo.getInstance().getUserBindingAccount(getActivity(), userId);
            if (userBindingInfo != null) {
                phone = userBindingInfo.getUserPhoneName();
                email = userBindingInfo.getUserEmailName();
                facebookName = userBindingInfo.getUserFacebookName();
                lineName = userBindingInfo.getUserLineName();
                googleName = userBindingInfo.getUserGoogleName();
                twitterName = userBindingInfo.getUserTwitterName();
                appleName = userBindingInfo.getUserAppleName();
            }
            // 在绑定列表中且有帐号登录时才展示
            if (isShowTelephoneIcon && isShowAccountIcon) {
                mShowBindList.add("phone");
            }
            if (isShowMailIcon && isShowAccountIcon) {
                mShowBindList.add("email");
            }
            // 登录类型不为 2 时不展示第三方渠道
            if (loginType != GDConfig.GD_LOGIN_TYPE_TRIAL) {
                // Non-trial logins get no third-party channel even if the intent listed one.
                mShowBindList.remove("fb");
                mShowBindList.remove("line");
                mShowBindList.remove("google");
                mShowBindList.remove("twitter");
                mShowBindList.remove("apple");
            } else {
                if (loginTypeList.contains("fb") && bindList.contains("fb")) {
                    mShowBindList.add("fb");
                }
                if (loginTypeList.contains("line") && bindList.contains("line")) {
                    mShowBindList.add("line");
                }
                if (loginTypeList.contains("google") && bindList.contains("google")) {
                    mShowBindList.add("google");
                }
                if (loginTypeList.contains("twitter") && bindList.contains("twitter")) {
                    mShowBindList.add("twitter");
                }
                if (loginTypeList.contains("apple") && bindList.contains("apple")) {
                    mShowBindList.add("apple");
                }
            }
        } else {
            // mShowBindList stays empty, so the channel view shows nothing.
            GDDebug.debug(getActivity(), "userInfo爲空，請確認是否登錄");
        }

    }

    @Override
    public void bindListener() {
        // Only the close button gets a listener, matching the header setup in init where back is
        // hidden.
        setOnClick(gd_header_close);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close notice goes out after super.onDestroy whenever onDestroy runs, including after
        // the close button. The host receives it even after earlier success callbacks.
        handlerCallback(22, "close");
    }

    @Override
    public void onClick(View v) {
        if (v == gd_header_close) {
            // Finishing the activity leads to onDestroy, which sends the close callback.
            getActivity().finish();
        }
    }

    // 根据回传结果刷新绑定列表并回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 201 and 203 come from the email and phone taps. A bind counts as done only
        // when the result code equals the request code and a user id was loaded. Every other
        // request code is forwarded to the binding action when it is non-null.
        super.onActivityResult(requestCode, resultCode, data);
        Map<String, String> map = new HashMap<>();
        switch (requestCode) {
            case 201:
                // A result code other than 201, or a null userId, leaves the list untouched and
                // sends nothing.
                if (resultCode == 201 && userId != null) {
                    // Rebuilding refreshes the email field from the stored record, so a second tap
                    // reports it as already bound. The callback carries only bindResult and
                    // bindType, with no bindInfo.
                    if (mBindList.size() > 0 && mBindList != null) {
                        initBindListView(mBindList, userId);
                    } else {
                        bindListNull(userId);
                    }
                    map.put("bindResult", "success");
                    map.put("bindType", "email");
                    handlerCallback(22, JSON.toJSONString(map));
                }
                break;
            case 203:
                // Phone result handling mirrors the email case, keyed on 203.
                if (resultCode == 203 && userId != null) {
                    if (mBindList.size() > 0 && mBindList != null) {
                        initBindListView(mBindList, userId);
                    } else {
                        bindListNull(userId);
                    }
                    map.put("bindResult", "success");
                    map.put("bindType", "phone");
                    handlerCallback(22, JSON.toJSONString(map));
                }
                break;
            default:
                if (mGDLoginBindingAction != null) {
                    mGDLoginBindingAction.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
}
