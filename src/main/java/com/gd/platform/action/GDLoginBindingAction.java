/*
 * Binds a third-party account to the signed-in user in two steps. A turn2 method starts the
 * matching login helper, and its callback passes the third-party id to binding, which posts it
 * with a request code naming the channel. On code 1000, jsonRequestHandle updates and saves the
 * user's binding record and logs a bind event. The helper fields keep each login object reachable,
 * so onActivityResult, which the host activity must forward, can route a returned result to it.
 */
package com.gd.platform.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventTypeNum;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.login.GDAppleLogin;
import com.gd.platform.login.GDFacebookLogin;
import com.gd.platform.login.GDGoogleAuthLogin;
import com.gd.platform.login.GDLineLogin;
import com.gd.platform.login.GDTwitterLogin;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.sdk.dto.GDInfoUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 当前用户绑定第三方账号：先第三方登入取得 thirdId，再提交绑定（217 fb, 218 line, 219 google, 220 twitter, 221 apple）
 */
public class GDLoginBindingAction extends GDAction {

	/**
	 * Set by the matching turn2 method and null until then. onActivityResult skips helpers that
	 * are null.
	 */
	private GDFacebookLogin mFacebookLogin;
	private GDLineLogin mLineLogin;
	private GDGoogleAuthLogin mGoogleAuthLogin;
	private GDTwitterLogin mTwitterLogin;
	private GDAppleLogin mAppleLogin;

	public GDLoginBindingAction(Context context) {
		super(context);
	}

	public void turn2Facebook(Activity activity) {
		mFacebookLogin = new GDFacebookLogin(activity);
		mFacebookLogin.loginFacebbok(new GDFacebookLogin.LoginFacebookLitener() {
			@Override
			public void onFacebook(String thirdId) {
				binding(thirdId, GDConfig.GD_BINDING_CHANNEL_FACEBOOK, GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_FACEBOOK);
			}
		});
	}

	public void turn2Line(Activity activity) {
		mLineLogin = new GDLineLogin(activity);
		mLineLogin.lineLogin(new GDLineLogin.LineLoginListener() {
			@Override
			public void onSuccess(String thirdId) {
				binding(thirdId, GDConfig.GD_BINDING_CHANNEL_LINE, GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_LINE);
			}
		});
	}

	public void turn2Google(Activity activity) {
		mGoogleAuthLogin = new GDGoogleAuthLogin(activity);
		mGoogleAuthLogin.login(new GDGoogleAuthLogin.GoogleAuthLoginListener() {
			@Override
			public void onSuccess(String thirdId) {
				binding(thirdId, GDConfig.GD_BINDING_CHANNEL_GOOGLE, GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_GOOGLE);
			}
		});
	}

	public void turn2twitter(Activity activity) {
		// Uses a shared instance instead of creating a new helper.
		mTwitterLogin = GDTwitterLogin.getInstance();
		mTwitterLogin.login(activity, new GDTwitterLogin.GDTwitterLoginListener() {
			@Override
			public void onSuccess(String thirdId) {
				binding(thirdId, GDConfig.GD_BINDING_CHANNEL_TWITTER, GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_TWITTER);
			}
		});
	}

	public void turn2Apple(Activity activity) {
		mAppleLogin = new GDAppleLogin(activity);
		mAppleLogin.appleLogin(new GDAppleLogin.AppleLoginListener() {
			@Override
			public void onSuccess(String thirdId) {
				binding(thirdId, GDConfig.GD_BINDING_CHANNEL_APPLE, GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_APPLE);
			}
		});
	}

	private void binding(String thirdId, String sitecode, int requestType) {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		// Without a signed-in user the binding is not posted and no result is delivered.
		if (user == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", user.getUserid());
		params.put("sessionid", user.getSessionid());
		params.put("token", user.getToken());
		params.put("thirdid", thirdId);
		params.put("sitecode", sitecode);
		params.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
		params.put("platform", GDAppInfo.getInstance().getPlatform(context));
		params.put("comefrom", "android");
		params.put("language", GDAppInfo.getInstance().getLanguage(context));
		params.put("timestamp", GDTimeUtil.getTimestamp());
		params.put("signature", "NONE");
		// The request type carries the channel. jsonRequestHandle uses it to choose which record
		// fields to set and which event to log.
		GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_BINDING_FACEBOOK, requestType, params);
		jsonRequest(bean);
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType, int code, GDPostBean bean) {
		Map<String, Object> maps = getMap();
		maps.put("code", code);
		// On failure the map holds only "code", and the record is left unchanged.
		if (code != 1000) {
			return;
		}
		// userid and thirdid are read back from the posted form, because the reply may not carry
		// them.
		HashMap<String, String> body = bean.getBodyMap();
		String userId = body.get("userid");
		JSONObject data = json.optJSONObject("data");
		// The reply's data.username is used when present, otherwise the third-party id. A reply
		// without data therefore stores the id as the name.
		String name = data != null ? data.optString("username", body.get("thirdid")) : body.get("thirdid");

		// 把新绑定写进用户的绑定记录
		GDBindingUserRecord record = GDAppInfo.getInstance().getUserBindingAccount(context, userId);
		// A user with no stored record gets a new one for this userid.
		if (record == null) {
			record = new GDBindingUserRecord();
			record.setUserId(userId);
		}
		int event;
		// The default branch handles the Apple request code and any other request type.
		switch (requestType) {
			case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_FACEBOOK:
				record.setUserTypeFacebook(GDConfig.GD_BINDING_TYPE_FACEBOOK);
				record.setUserFacebookName(name);
				event = GDEventTypeNum.GD_EVENT_TYPE_FACEBOOK_BIND;
				break;
			case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_LINE:
				record.setUserTypeLine(GDConfig.GD_BINDING_TYPE_LINE);
				record.setUserLineName(name);
				event = GDEventTypeNum.GD_EVENT_TYPE_LINE_BIND;
				break;
			case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_GOOGLE:
				record.setUserGoogleName(name);
				event = GDEventTypeNum.GD_EVENT_TYPE_GOOGLE_BIND;
				break;
			case GDRequestCode.GD_REQUEST_CODE_LOGIN_BINDING_TWITTER:
				record.setUserTwitterName(name);
				event = GDEventTypeNum.GD_EVENT_TYPE_TWITTER_BIND;
				break;
			default:
				record.setUserAppleName(name);
				event = GDEventTypeNum.GD_EVENT_TYPE_APPLE_BIND;
				break;
		}
		GDAppInfo.getInstance().saveUserBindingAccount(context, GDConfig.GD_LOGIN_BINDING, record);
		// The bind event is sent fire and forget, with args sent as "{}".
		handlerLogEvent(event, null);
	}

	/**
	 * 第三方登入的返回，按请求码分给对应的登入类（同 GDLoginAction）
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 100, 101, 2001 and 301 go to their own helpers. Every other code goes to
		// the helper created by turn2Facebook.
		if (requestCode == 100) {
			if (mLineLogin != null) mLineLogin.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 101) {
			if (mAppleLogin != null) mAppleLogin.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 2001) {
			if (mGoogleAuthLogin != null) mGoogleAuthLogin.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 301) {
			if (mTwitterLogin != null) mTwitterLogin.onActivityResult(requestCode, resultCode, data);
		} else {
			if (mFacebookLogin != null) mFacebookLogin.onActivityResult(requestCode, resultCode, data);
		}
	}
}
