// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.listener;

public interface GamedreamerPayResultAndFinishListener {
    void onPayResult(boolean success, int point);

    void onFinish();
}
