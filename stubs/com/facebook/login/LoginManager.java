// Stand-in for the Facebook SDK's LoginManager (not available): logOut() clears the signed-in
// state that the sign-in stand-in GDFacebookLogin set in FacebookSdk.
package com.facebook.login;

import com.facebook.FacebookSdk;

public class LoginManager {

	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void logOut() {
		FacebookSdk.reset();
	}
}
