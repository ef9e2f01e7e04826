package com.gd.platform.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gd.platform.util.GDToast;

/**
 * 缺少必要数据时的错误提示（如 5001 = 没有保存的用户）。Toast 总在主线程显示。
 */
public class GDAppError {
	private static final String TAG = "GDAppError";
	private static GDAppError instance;

	private GDAppError() {
	}

	public static synchronized GDAppError getInstance() {
		if (instance == null) {
			instance = new GDAppError();
		}
		return instance;
	}

	public void onNull(final Context context, final int code) {
		Log.e(TAG, "null data, error code " + code);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GDToast.showToast(context, "Error " + code);
			}
		});
	}
}
