/*
 * Builds a horizontal row of equal-width buttons, one per channel name, with the id, text and icon
 * of each looked up by resource name. A click reports the button's index in the list to the
 * listener.
 */
package com.gd.platform.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 绑定渠道按钮行：show() 时为每个渠道建一个按钮（id gd_bind_<渠道>），点击回调其位置
 */
public class GDChannelView {
    private final Context context;
    private final List<String> channels;
    private final onClickListener listener;
    private final LinearLayout view;

    public GDChannelView(Context context, List<String> channels, onClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void show() {
        // Clearing first lets show() be called again to rebuild the row rather than append
        // duplicate buttons; the list is read at each call.
        view.removeAllViews();
        String pkg = context.getPackageName();
        for (int i = 0; i < channels.size(); i++) {
            // The index is copied into a final local so each anonymous listener keeps its own
            // position.
            final int pos = i;
            String channel = channels.get(i);
            Button btn = new Button(context);
            // Unlike GDLoginView, a channel with no matching id resource still gets a button.
            btn.setId(context.getResources().getIdentifier("gd_bind_" + channel, "id", pkg));
            btn.setText(context.getResources().getIdentifier("gd_channel_" + channel, "string", pkg));
            // Channel "fb" uses the drawable gd_icon_facebook, while every other channel uses
            // gd_icon_ followed by its own name.
            btn.setCompoundDrawablesWithIntrinsicBounds(0, context.getResources().getIdentifier("gd_icon_" + (channel.equals("fb") ? "facebook" : channel), "drawable", pkg), 0, 0);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(pos);
                }
            });
            // Width 0 with weight 1 splits the row evenly; for example, three channels each take a
            // third.
            view.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public View getView() {
        return view;
    }

    public interface onClickListener {
        void onClick(int btnPos);
    }
}
