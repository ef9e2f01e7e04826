/*
 * Generic page that looks up every resource by name at run time. It uses layout gd_plain_activity,
 * a title string derived from the class name, a text view that lists the intent's extras one per
 * line, and a close button that finishes the page.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gd.platform.view.GDBaseActivity;

/**
 * 代替首个提交里只有类名的 SDK 服务页面的普通页面：显示标题（字符串 gd_xxx_title，
 * xxx 为类名去掉 Activity 的小写下划线形式）、传入的 extras 和关闭按钮 gd_header_close。
 * 布局 gd_plain_activity。
 */
public abstract class GdPlainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkg = getPackageName();
        setContentView(getResources().getIdentifier("gd_plain_activity", "layout", pkg));
        // The trailing "_activity" is removed before "_title" is appended. If no string has that
        // name, getIdentifier returns 0 and setText cannot resolve it.
        String name = GDBaseActivity.getLayoutName(getClass()).replaceAll("_activity$", "");
        ((TextView) findViewById(getResources().getIdentifier("gd_header_title", "id", pkg)))
                .setText(getResources().getIdentifier(name + "_title", "string", pkg));
        StringBuilder info = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra becomes a "key = value" line. With no extras the info text stays empty.
            for (String key : extras.keySet()) {
                info.append(key).append(" = ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(getResources().getIdentifier("gd_plain_info", "id", pkg))).setText(info);
        findViewById(getResources().getIdentifier("gd_header_close", "id", pkg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
