/*
 * Frame layout that adds every page the adapter provides and shows only index 0. setAdapter clears
 * old pages first, so a second call replaces rather than stacks them.
 */
package com.gd.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gd.platform.adapter.GDLoginViewPagerAdaper;

/**
 * 登录页的页面容器：显示 adapter 的第一页，其余页隐藏
 */
public class GDLoginViewPager extends FrameLayout {

    public GDLoginViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GDLoginViewPagerAdaper adapter) {
        // Removing the old pages keeps earlier adapters' views from staying under the new ones.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
            adapter.getView(i).setVisibility(i == 0 ? VISIBLE : GONE);
        }
    }
}
