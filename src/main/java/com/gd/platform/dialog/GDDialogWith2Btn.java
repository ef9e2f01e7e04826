/*
 * Two-button prompt whose title, message and button widgets are filled by GDBaseDialog's
 * name-based binding, so each field name must equal an id in the gd_dialog_with_2btn layout. The
 * text setters work any time after construction, but the click handlers are attached only in
 * onCreate(), on the first show(). Clicks forward to the listener if one is set and do not dismiss
 * the dialog.
 */
package com.gd.platform.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gd.utils.ResLoader;

/**
 * 标题、内容、确认/取消两个按钮的提示框（布局 gd_dialog_with_2btn）
 */
public class GDDialogWith2Btn extends GDBaseDialog {
    /**
     * Field names double as resource id names; renaming one breaks the lookup and leaves the field
     * null.
     */
    private TextView gd_dialog_title;
    private TextView gd_dialog_msg;
    private Button gd_dialog_yes;
    private Button gd_dialog_no;
    /**
     * Read at click time, so a listener set after show() still receives clicks.
     */
    private GDBtnClickListener listener;

    public GDDialogWith2Btn(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        return View.inflate(context, ResLoader.getLayout(context, "gd_dialog_with_2btn"), null);
    }

    @Override
    public void onCreate() {
        gd_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onYesClick();
            }
        });
        gd_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNoClick();
            }
        });
    }

    public void setTitle(String title) {
        gd_dialog_title.setText(title);
    }

    public void setMsg(String msg) {
        gd_dialog_msg.setText(msg);
    }

    public void setYBtn(String text) {
        gd_dialog_yes.setText(text);
    }

    public void setNBtn(String text) {
        gd_dialog_no.setText(text);
    }

    public void setBtnClickListener(GDBtnClickListener listener) {
        this.listener = listener;
    }

    public interface GDBtnClickListener {
        void onYesClick();

        void onNoClick();
    }
}
