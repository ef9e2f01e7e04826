/*
 * Shows a login-in-progress dialog with a loading animation and a switch button, and starts the
 * login automatically after a three-second delay unless the user switched first. onCreate wires
 * the button and schedules the delayed step. isSwitch is the flag these two share, and the
 * listener receives either onSwitch or onLogin.
 */
package com.gd.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.platform.view.GDLoginLoading;
import com.gd.utils.ResLoader;

public class GDLoginTips extends GDBaseDialog {
    private ImageView gd_login_loading;
    private Button gd_loading_btn;
    private TextView gd_loading_name;
    private GDLoginLoading mGDLoginLoading;
    private OnSwitchClickListener switchClickListener;
    /**
     * Set by the switch button; the delayed task reads it to skip onLogin.
     */
    private boolean isSwitch;

    public GDLoginTips(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        return View.inflate(context, ResLoader.getLayout(context, "gd_login_tips"), null);
    }

    @Override
    protected void init() {
        dialog = new Dialog(context, ResLoader.getStyle(context, "gd_login_tips_style"));
        if (isCanceledOnTouchOutside()) dialog.setCanceledOnTouchOutside(false);
        if (isCancellable()) dialog.setCancelable(false);
        dialog.setContentView(view);
    }

    @Override
    public void onCreate() {
        // Created here, so show() and cancel() null-check it when they run before onCreate.
        mGDLoginLoading = new GDLoginLoading(context, gd_login_loading);

        gd_loading_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before cancel() so the pending delayed task, which still runs after the
                // dialog closes, does not also call onLogin.
                isSwitch = true;
                cancel();
                if (switchClickListener != null) {
                    switchClickListener.onSwitch();
                }
            }
        });

        // The Handler binds to the calling thread's Looper, so onCreate must run on a thread that
        // has one. The task is never removed, so it fires 3000 ms later even after cancel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The button is disabled even if the user already switched; only the callback is
                // skipped.
                gd_loading_btn.setEnabled(false);
                gd_loading_btn.setText(ResLoader.getString(context, "gd_logining"));
                if (!isSwitch) {
                    if (switchClickListener != null) {
                        switchClickListener.onLogin();
                    }
                }
            }
        }, 3000);
    }

    public GDLoginTips setTitle(String title) {
        gd_loading_name.setText(title);
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (mGDLoginLoading != null)
            mGDLoginLoading.show();
    }

    @Override
    public void cancel() {
        super.cancel();
        // mGDLoginLoading exists only after onCreate.
        if (mGDLoginLoading == null) return;
        mGDLoginLoading.cancel();
    }

    public GDLoginTips setOnSwitchClickListener(OnSwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
        return this;
    }

    /**
     * 切换点击事件
     */
    public interface OnSwitchClickListener {
        /**
         * 点击切换回调
         */
        void onSwitch();

        /**
         * 登录
         */
        void onLogin();
    }
}
