// Stand-in for the third-party sign-in service (its SDK is not available): reports a third-party id
// computed from this device (site prefix + hash of ANDROID_ID, or of the package name), with no dialog.
package com.gd.platform.login;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.FacebookSdk;

public class GDFacebookLogin {

	private final Activity mActivity;

	public GDFacebookLogin(Activity activity) {
		mActivity = activity;
	}

	public void loginFacebbok(LoginFacebookLitener listener) {
		FacebookSdk.sdkInitialize(mActivity);
		listener.onFacebook("fb_" + deviceHash(mActivity));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	static String deviceHash(Activity activity) {
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = activity.getPackageName();
		}
		return Integer.toHexString(id.hashCode());
	}

	public interface LoginFacebookLitener {
		void onFacebook(String thirdId);
	}
}
