// Stand-in for the third-party sign-in service (its SDK is not available): reports a third-party id
// computed from this device (site prefix + hash of ANDROID_ID, or of the package name), with no dialog.
package com.gd.platform.login;

import android.app.Activity;
import android.content.Intent;

public class GDLineLogin {

	private final Activity mActivity;

	public GDLineLogin(Activity activity) {
		mActivity = activity;
	}

	public void lineLogin(LineLoginListener listener) {
		listener.onSuccess("line_" + GDFacebookLogin.deviceHash(mActivity));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public interface LineLoginListener {
		void onSuccess(String thirdId);
	}
}
