/*
 * Callbacks that IronSourceUtil.showAVideoAd reports to: capping, reward, failure, and video open
 * and close.
 */
package com.dalteLix.webview;

import android.app.Activity;

interface IronSourceShowAVideoAdListener {

    void onCapped(String placementName);

    void onReward();

    void onFail(String msg);

    void onVideoOpened();

    void onVideoClosed();

    Activity getActivity();
}
