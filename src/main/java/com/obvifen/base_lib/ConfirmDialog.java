/*
 * Shows a modal alert with a title, a description and one system OK button. OK dismisses the
 * dialog, then runs the callback if one was given.
 */
package com.obvifen.base_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 权限说明对话框：显示标题和说明，点击确定后执行 onConfirm。
 */
public class ConfirmDialog {

    public static void start(Context context, final X3DListener onConfirm, String title, String desc) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(desc)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null callback makes OK just close the dialog.
                        if (onConfirm != null) onConfirm.x3dCallback();
                    }
                })
                .show();
    }
}
