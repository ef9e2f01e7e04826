// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.listener;

import java.util.HashMap;

public interface GamedreamerMemberBindListener {
    void onLogout();

    /** keys "action", "bindType" */
    void onBind(HashMap<String, Object> hashMap);

    void onClose();
}
