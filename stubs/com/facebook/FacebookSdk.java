// Stand-in for the Facebook SDK entry class (not available): only tracks whether the sign-in
// stand-in (GDFacebookLogin) has started it; LoginManager.logOut() clears that.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	private static boolean sInitialized;

	public static synchronized void sdkInitialize(Context context) {
		sInitialized = true;
	}

	public static synchronized boolean isInitialized() {
		return sInitialized;
	}

	public static synchronized void reset() {
		sInitialized = false;
	}
}
