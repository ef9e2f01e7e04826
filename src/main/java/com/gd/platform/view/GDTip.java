/*
 * Dialog with one message and one button, inflated from the gd_tip layout. Setters take string
 * resource names and return this, so calls can be chained.
 */
package com.gd.platform.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gd.platform.dialog.GDBaseDialog;
import com.gd.utils.ResLoader;

/**
 * 单按钮提示框（布局 gd_tip），文字都用字符串资源名
 */
public class GDTip extends GDBaseDialog {
    private TextView gd_tip_msg;
    private Button gd_tip_btn;

    public GDTip(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        return View.inflate(context, ResLoader.getLayout(context, "gd_tip"), null);
    }

    public GDTip setMessage(String resKey) {
        // The message is the string resolved from resKey, not the key itself.
        gd_tip_msg.setText(ResLoader.getString(context, resKey));
        return this;
    }

    public GDTip setOnSingleListener(String btnResKey, final SingleListener listener) {
        gd_tip_btn.setText(ResLoader.getString(context, btnResKey));
        gd_tip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onPositive runs, so the listener acts after the tip
                // is gone, for example when it opens another dialog.
                cancel();
                listener.onPositive();
            }
        });
        return this;
    }

    public interface SingleListener {
        void onPositive();
    }
}
