package com.gd.platform.listener;

import java.util.HashMap;

/**
 * 免登入时 token 失效（2011），info 含 "userId", "userName"
 */
public interface GDLoginFreeTokenInvalidListener {
	void onLoginFreeTokenInvalidListener(HashMap<String, Object> info);
}
