/*
 * Adapts a list of game gifts for an AdapterView, showing each gift as one TextView with its name
 * and content on two lines. The list is kept by reference, so later changes to it show up when the
 * view refreshes.
 */
package com.gd.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gd.platform.dto.GDGameGiftData;

import java.util.List;

/**
 * 会员中心的游戏礼包格子：礼包名与内容
 */
public class GDGameGiftAdapter extends BaseAdapter {
    private final Context context;
    private final List<GDGameGiftData> list;

    public GDGameGiftAdapter(Context context, List<GDGameGiftData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made. Every
        // row this adapter creates is a TextView.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        GDGameGiftData gift = list.get(position);
        item.setText(gift.getName() + "\n" + gift.getContent());
        return item;
    }
}
