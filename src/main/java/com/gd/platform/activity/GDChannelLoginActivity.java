/*
 * Base for login pages that show channel buttons. A subclass supplies the login and account
 * actions, the channel list and a view type, and initGDLoginView turns a button press into a call
 * on the login action. The static flag GDConfig.isLoginView blocks further presses while a login
 * is running, so whoever receives the request result must clear it. completeLogin passes mUser,
 * which the subclass sets beforehand, and the response's server to GDSDK.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gd.core.GData;
import com.gd.platform.action.GDAccountAction;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.util.GDConfig;
import com.gd.platform.view.GDBaseActivity;
import com.gd.platform.view.GDLoginView;
import com.gd.sdk.GDSDK;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;

import java.util.List;

/**
 * 渠道登录页基类：提供渠道登录视图（各渠道按钮）和登录完成的处理，
 * 子类提供登录接口、渠道集合和页面类型。
 */
public abstract class GDChannelLoginActivity extends GDBaseActivity {

    /** 本进程内是否已打开过 SDK 登录页 */
    private static boolean sdkOpened;

    /**
     * True only for the first instance created in the process, because onCreate reads the static
     * flag and then sets it.
     */
    private boolean openSdk;

    /**
     * Filled in by the subclass from the login response before it calls completeLogin.
     */
    protected User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 须在 init() 之前确定，init 里就会用到
        openSdk = !sdkOpened;
        // Every later login page in the same process sees sdkOpened as true and gets openSdk
        // false.
        sdkOpened = true;
        super.onCreate(savedInstanceState);
    }

    protected abstract GDAccountAction getAccountAction();

    protected abstract List<String> getChannelList();

    protected abstract GDLoginAction getLoginAction();

    protected abstract String getLoginViewType();

    /**
     * 是否本次开启 SDK 后第一次打开登录页
     */
    public boolean isOpenSdk() {
        return openSdk;
    }

    /**
     * 登录完成：把用户和服务器交给 SDK，由 SDK 回调游戏并关闭页面
     */
    public void completeLogin(GData data) {
        // A missing svr entry is replaced by an empty Server, so loginSuccess never receives null.
        Server server = (Server) data.getData().get("svr");
        GDSDK.loginSuccess(getActivity(), mUser, server != null ? server : new Server());
    }

    /**
     * 渠道登录视图，按钮未同意条款时只提示
     */
    public GDLoginView initGDLoginView(final Activity activity) {
        // The listener captures activity because twitterLogin needs it.
        return new GDLoginView(activity, getChannelList(), new GDLoginView.OnLoginClickListener() {
            @Override
            public void onLogin(String channel) {
                // 登录进行中不再发起
                if (GDConfig.isLoginView) return;
                GDConfig.isLoginView = true;
                // Each known channel leaves isLoginView true until a request result handler resets
                // it, as GdLoginActivity does. An unknown channel resets it here at once, so the
                // buttons stay usable.
                switch (channel) {
                    case "tourist":
                        getLoginAction().loginTrial();
                        break;
                    case "fb":
                        getLoginAction().facebookLogin();
                        break;
                    case "line":
                        getLoginAction().lineLogin();
                        break;
                    case "google":
                        getLoginAction().googleLogin();
                        break;
                    case "twitter":
                        getLoginAction().twitterLogin(activity);
                        break;
                    case "apple":
                        getLoginAction().appleLogin();
                        break;
                    default:
                        GDConfig.isLoginView = false;
                        break;
                }
            }
        });
    }
}
