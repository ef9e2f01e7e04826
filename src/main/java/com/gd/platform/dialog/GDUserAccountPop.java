/*
 * Dropdown-style dialog listing saved login records below an anchor view. update() copies the
 * caller's list, and the adapter built in onCreate() on the first show() renders it. Tapping a
 * name cancels the dialog and reports the account; the delete button removes the record through
 * GDAppInfo, drops it from the local copy, refreshes the list and reports the deletion. show(View)
 * places the window from the anchor's screen position, then calls the base show().
 */
package com.gd.platform.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号弹窗：列出登录记录，点一行选中，点删除按钮删掉这条记录（布局 gd_user_account_pop，
 * 每行 gd_user_account_item：gd_account_name + gd_account_delete）
 */
public class GDUserAccountPop extends GDBaseDialog {
    /**
     * Bound by name from the gd_user_account_pop layout through GDBaseDialog.
     */
    private ListView gd_account_list;
    /**
     * Must be set by update() before the first show(), since the adapter's getCount() reads it
     * without a null check.
     */
    private List<GDUserRecordInfo> accounts;
    private OnSelectListener listener;
    /**
     * Null until onCreate(), which is why update() checks it and can be called before the popup is
     * first shown.
     */
    private BaseAdapter adapter;

    public GDUserAccountPop(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        return View.inflate(context, ResLoader.getLayout(context, "gd_user_account_pop"), null);
    }

    @Override
    public void onCreate() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return accounts.size();
            }

            @Override
            public Object getItem(int position) {
                return accounts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final GDUserRecordInfo info = accounts.get(position);
                // A new row is inflated on each call and convertView is ignored, so each row's
                // listeners capture that position's record.
                View item = View.inflate(context, ResLoader.getLayout(context, "gd_user_account_item"), null);
                TextView name = item.findViewById(context.getResources().getIdentifier("gd_account_name", "id", context.getPackageName()));
                Button delete = item.findViewById(context.getResources().getIdentifier("gd_account_delete", "id", context.getPackageName()));
                name.setText(info.getUserName());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is cancelled before the listener is told, so the callback runs
                        // with this popup already dismissed.
                        cancel();
                        if (listener != null) listener.onSelect(info);
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored record is deleted first, then the same object is removed from
                        // the local copy; the caller's list is untouched because update() copied
                        // it.
                        GDAppInfo.getInstance().deleteUserRecord(context, info.getUserId(), info.getUserName());
                        accounts.remove(info);
                        // Inside the anonymous adapter this calls the adapter's own
                        // notifyDataSetChanged, redrawing the shortened list.
                        notifyDataSetChanged();
                        if (listener != null) listener.onDelete(info);
                    }
                });
                return item;
            }
        };
        gd_account_list.setAdapter(adapter);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void update(List<GDUserRecordInfo> list) {
        // Copying lets the delete button remove entries without changing the list the caller
        // passed in.
        accounts = new ArrayList<>(list);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 弹窗显示在 anchor 下方，与其同宽
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // TOP|START gravity makes x and y offsets from the top-left corner of the screen area.
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = location[0];
        // Example: an anchor at screen (40, 300) with height 60 and width 500 puts the popup's
        // top-left at (40, 360) with width 500; an anchor of width 0 falls back to WRAP_CONTENT.
        lp.y = location[1] + anchor.getHeight();
        lp.width = anchor.getWidth() > 0 ? anchor.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        show();
    }

    public interface OnSelectListener {
        void onSelect(GDUserRecordInfo account);

        void onDelete(GDUserRecordInfo account);
    }
}
