/*
 * Builds a full-screen dialog in code with a black FrameLayout, the drawable named app_icon
 * centred when that resource exists, and a horizontal progress bar running 0 to 100 along the
 * bottom. The bar is a public field for callers to move. showSplash and hideSplash act only when
 * the showing state differs, so either one can be called repeatedly.
 */
package com.dalteLix.webview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 启动页：全屏对话框，中间是应用图标，底部是页面加载进度条；页面加载完成后关闭。
 */
public class SplashDialog extends Dialog {

    /** 页面加载进度（0-100），由 WebChromeClient.onProgressChanged 更新 */
    public ProgressBar mPageLoadingProgressBar;

    public SplashDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The back key and outside touches do not close the dialog; only hideSplash or dismiss
        // does.
        setCancelable(false);

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        // Looked up by name at runtime. An id of 0 means no such drawable exists, and the splash
        // then shows no icon.
        int iconId = activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName());
        if (iconId != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconId);
            root.addView(icon, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        mPageLoadingProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgress(0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // 24 dp converted to pixels. A density of 2.0 gives 48 px margins on the left, right and
        // bottom.
        int margin = (int) (24 * activity.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, 0, margin, margin);
        root.addView(mPageLoadingProgressBar, lp);

        setContentView(root);
    }

    public void showSplash() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideSplash() {
        if (isShowing()) {
            dismiss();
        }
    }
}
