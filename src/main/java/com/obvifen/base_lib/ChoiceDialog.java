package com.obvifen.base_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Two-button dialog. btn1 and btn2 are string resource names (e.g. "x3dgame_choice_setting");
 * null gives the system OK / Cancel text. The first button runs onPositive, the second only
 * closes. A necessary choice cannot be dismissed with back or an outside tap.
 */
public class ChoiceDialog {

    public static void start(Context context, final X3DListener onPositive, String title, String desc,
                             String btn1, String btn2, boolean isNecessary) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(desc)
                .setCancelable(!isNecessary)
                .setPositiveButton(buttonText(context, btn1, android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onPositive != null) onPositive.x3dCallback();
                    }
                })
                .setNegativeButton(buttonText(context, btn2, android.R.string.cancel), null)
                .show();
    }

    // 按名称取字符串资源；找不到时直接用传入的文字
    private static CharSequence buttonText(Context context, String name, int defaultId) {
        if (name == null) return context.getString(defaultId);
        int id = ResUtil.getString(context, name);
        return id != 0 ? context.getString(id) : name;
    }
}
