/*
 * Holds the page views of the login pager by reference and returns them by position. A position
 * outside the list throws.
 */
package com.gd.platform.adapter;

import android.view.View;

import java.util.List;

/**
 * 登录页 GDLoginViewPager 的页面
 */
public class GDLoginViewPagerAdaper {
    private final List<View> views;

    public GDLoginViewPagerAdaper(List<View> views) {
        this.views = views;
    }

    public int getCount() {
        return views.size();
    }

    public View getView(int position) {
        return views.get(position);
    }
}
