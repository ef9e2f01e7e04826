// Stand-in for the SDK's Google Play billing "missed order" check (billing not available):
// there is no store here, so query() finds no missed (paid but undelivered) order.
package com.gd.platform.pay.billingv3.service;

import android.content.Context;
import android.util.Log;

public class PayMissManager {

	private static PayMissManager sInstance;

	private final Context mContext;

	private PayMissManager(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PayMissManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PayMissManager(context);
		}
		return sInstance;
	}

	/** 查询漏单：没有结算服务，所以没有漏单 */
	public void query() {
		Log.i("PayMissManager", "query missed orders for " + mContext.getPackageName() + ": none");
	}
}
