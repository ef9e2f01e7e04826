/*
 * Logs the user out by deleting the saved user info and turning auto login off.
 */
package com.gd.platform.app;

import android.content.Context;

import com.gd.sdk.GDLib;
import com.gd.sdk.sp.GDAutoLoginSharePreferences;

public class GDApp {
	/**
	 * 登出：删除保存的当前用户，关闭自动登入
	 */
	public static void exitSDK(Context context) {
		GDLib.getInstance().delUserInfo(context);
		GDAutoLoginSharePreferences.setAutoLogin(context, false);
	}
}
