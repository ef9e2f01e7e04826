/*
 * Lists the titles of system messages parsed from the intent's "data" extra. Tapping one shows its
 * title, time and content. The first time a message is viewed, it is marked read in storage and on
 * the object, and GDMessageHandler is sent message 1 with the list position.
 */
package com.gd.platform.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.db.GDSystemMessageRecordDb;
import com.gd.platform.dto.GDGameSystemMessageData;
import com.gd.platform.util.GDMessageHandler;
import com.gd.platform.view.GDBaseActivity;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息：列出传入的消息（extra "data" = {"data":[...]}），点开一条显示内容并记为已读，
 * 通知会员中心的红点减一。
 */
public class GdGameSystemMessageActivity extends GDBaseActivity {

    private TextView gd_header_title;
    private Button gd_header_close;
    private ListView gd_message_list;
    private TextView gd_message_content;

    private List<GDGameSystemMessageData> mMessages;

    @Override
    public void init() {
        gd_header_title.setText(ResLoader.getString(getActivity(), "gd_system_message_title"));
        // The extra must hold a JSON object with a data array; a missing extra or key makes
        // parsing fail here. The list keeps the array's order.
        mMessages = JSON.parseObject(getIntent().getStringExtra("data")).getJSONArray("data").toJavaList(GDGameSystemMessageData.class);
        // Titles are added in the same order as mMessages, so a ListView position indexes
        // mMessages directly.
        List<String> titles = new ArrayList<>();
        for (GDGameSystemMessageData message : mMessages) {
            titles.add(message.getTitle());
        }
        gd_message_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        gd_message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showMessage(position);
            }
        });
    }

    private void showMessage(int index) {
        // index is the ListView position, which is valid for mMessages because the adapter was
        // built from it in order.
        GDGameSystemMessageData message = mMessages.get(index);
        gd_message_content.setText(message.getTitle() + "\n" + message.getTime() + "\n\n" + message.getContent());
        // 第一次读时才记为已读并减红点
        if (GDAppInfo.getInstance().isSystemMessageRead(getActivity(), message.getId()) != GDSystemMessageRecordDb.READ) {
            GDAppInfo.getInstance().updateSystemMessage(getActivity(), message.getId(), GDSystemMessageRecordDb.READ);
            message.setIsRead(GDSystemMessageRecordDb.READ);
            // The second argument is the position in this list, not the message id.
            GDMessageHandler.getInstance().sendMessage(1, index);
        }
    }

    @Override
    public void bindListener() {
        setOnClick(gd_header_close);
    }

    @Override
    public void onClick(View v) {
        if (v == gd_header_close) {
            getActivity().finish();
        }
    }
}
