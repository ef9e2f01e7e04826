// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;

public interface GamedreamerCheckServerListener {
    void onCheckServer(Server server);
}
