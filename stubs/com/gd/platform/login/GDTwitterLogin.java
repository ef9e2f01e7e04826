// Stand-in for the third-party sign-in service (its SDK is not available): reports a third-party id
// computed from this device (site prefix + hash of ANDROID_ID, or of the package name), with no dialog.
package com.gd.platform.login;

import android.app.Activity;
import android.content.Intent;

public class GDTwitterLogin {

	private static GDTwitterLogin sInstance;

	public static synchronized GDTwitterLogin getInstance() {
		if (sInstance == null) {
			sInstance = new GDTwitterLogin();
		}
		return sInstance;
	}

	public void login(Activity activity, GDTwitterLoginListener listener) {
		listener.onSuccess("twitter_" + GDFacebookLogin.deviceHash(activity));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public interface GDTwitterLoginListener {
		void onSuccess(String thirdId);
	}
}
