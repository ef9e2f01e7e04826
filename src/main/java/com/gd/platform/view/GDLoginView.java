/*
 * Builds a horizontal row of equal-width login buttons from channel names. Any channel without a
 * gd_login_<channel> id resource is skipped. Each click checks the agreement flag that setCheck
 * keeps up to date. When the flag is false, only a short toast shows; otherwise the listener
 * receives the channel name.
 */
package com.gd.platform.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gd.platform.util.GDToast;

import java.util.List;

/**
 * 渠道登录视图：每个渠道一个按钮（id gd_login_<渠道>，图标 gd_icon_<渠道>），
 * 未勾选同意条款时点击只提示 gd_login_agree_clause_msg。
 */
public class GDLoginView {

    private final LinearLayout view;
    /** 是否同意条款，与页面的条款勾选框保持一致 */
    private boolean check = true;

    public GDLoginView(final Activity activity, List<String> channels, final OnLoginClickListener listener) {
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        String pkg = activity.getPackageName();
        for (final String channel : channels) {
            // The id resource decides whether a channel is shown, and it also becomes the button's
            // view id.
            int id = activity.getResources().getIdentifier("gd_login_" + channel, "id", pkg);
            // 只有认识的渠道才有按钮
            if (id == 0) continue;
            Button btn = new Button(activity);
            btn.setId(id);
            btn.setText(activity.getResources().getIdentifier("gd_channel_" + channel, "string", pkg));
            // Channel "fb" maps to the drawable gd_icon_facebook, while others use their own name.
            btn.setCompoundDrawablesWithIntrinsicBounds(0, activity.getResources().getIdentifier("gd_icon_" + (channel.equals("fb") ? "facebook" : channel), "drawable", pkg), 0, 0);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at click time, so calling setCheck after construction
                    // changes how existing buttons behave.
                    if (!check) {
                        GDToast.showFastToast(activity, "gd_login_agree_clause_msg");
                        return;
                    }
                    listener.onLogin(channel);
                }
            });
            // Width 0 with weight 1 makes the shown buttons share the row evenly.
            view.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public View getView() {
        return view;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public interface OnLoginClickListener {
        void onLogin(String channel);
    }
}
