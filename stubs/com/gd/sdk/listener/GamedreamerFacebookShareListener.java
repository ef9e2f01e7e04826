// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.listener;

public interface GamedreamerFacebookShareListener {
    /** 1 = 分享成功 */
    void onFacebookShare(int code);
}
