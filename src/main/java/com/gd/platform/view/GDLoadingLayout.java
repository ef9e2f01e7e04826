/*
 * Frame layout with three states: the children declared in XML as content, a centered retry button
 * for failure, and a centered progress spinner. onFinishInflate records the XML children and then
 * adds the two extra views, so showView works only after inflation. Tapping retry switches to the
 * loading state and then tells the listener.
 */
package com.gd.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载布局：布局里写的子视图为内容；showView 0 显示内容，1 显示失败与重试按钮（id gd_loading_retry），2 显示加载中
 */
public class GDLoadingLayout extends FrameLayout {
    private final List<View> contents = new ArrayList<>();
    private LinearLayout failView;
    private ProgressBar loadingView;
    private OnLoadingLayoutListener listener;

    public GDLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are recorded before the layout's own views are added, so failView and
        // loadingView never count as content.
        for (int i = 0; i < getChildCount(); i++) {
            contents.add(getChildAt(i));
        }
        Context context = getContext();
        Button retry = new Button(context);
        retry.setId(context.getResources().getIdentifier("gd_loading_retry", "id", context.getPackageName()));
        retry.setText(ResLoader.getString(context, "gd_loading_retry"));
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner shows before the listener runs, so the listener can switch to
                // another state when its request ends.
                showView(2);
                // With no listener set, retry only shows the spinner.
                if (listener != null) listener.onRetryClick();
            }
        });
        failView = new LinearLayout(context);
        failView.setGravity(Gravity.CENTER);
        failView.addView(retry);
        addView(failView);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A freshly inflated layout starts by showing its content.
        showView(0);
    }

    /**
     * @param type 0 内容，1 失败/重试，2 加载中
     */
    public void showView(int type) {
        // A type other than 0, 1 or 2 hides all three parts.
        for (View v : contents) {
            v.setVisibility(type == 0 ? VISIBLE : GONE);
        }
        failView.setVisibility(type == 1 ? VISIBLE : GONE);
        loadingView.setVisibility(type == 2 ? VISIBLE : GONE);
    }

    public void setOnLoadingLayoutListener(OnLoadingLayoutListener listener) {
        this.listener = listener;
    }

    public interface OnLoadingLayoutListener {
        void onRetryClick();
    }
}
