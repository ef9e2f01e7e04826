// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.listener;

public interface GamedreamerStartListener {
    void onSuccess();

    void onExit();
}
