/*
 * Lazily created singleton that writes a missing-data error code, together with the simple class
 * name of the caller's context, to the Android error log.
 */
package com.gd.platform.app;

import android.content.Context;
import android.util.Log;

/**
 * 缺少必要数据时的错误上报（如 5001 = 没有保存的用户），写入日志。
 */
public class GDAppError {
	private static final String TAG = "GDAppError";
	private static GDAppError instance;

	private GDAppError() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized GDAppError getInstance() {
		if (instance == null) {
			instance = new GDAppError();
		}
		return instance;
	}

	public void onNull(Context context, int code) {
		Log.e(TAG, "null data, error code " + code + " in " + context.getClass().getSimpleName());
	}
}
