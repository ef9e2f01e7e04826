/*
 * Runs guest trial login and five third-party logins (Facebook, Apple, LINE, Google, Twitter),
 * then stores the session the server returns. setActivity must run before any third-party login or
 * onActivityResult, because it creates the helper objects those calls use. Each helper's success
 * callback passes the provider id to loginThird with a site code. Both loginThird and loginTrial
 * MD5-sign their parameters, store the timestamp and send a GDPostBean carrying the response
 * class. jsonRequestHandle parses the typed reply, saves binding accounts, user info and a login
 * record through GDAppInfo, logs an event, and puts the User and server values into the shared
 * map. Failed requests that carry the Facebook marker log out of the Facebook SDK.
 */
package com.gd.platform.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventTypeNum;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.dto.GDBindingUserAccountInfo;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDThirdLoginNew;
import com.gd.platform.dto.GDTourLoginNew;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.login.GDAppleLogin;
import com.gd.platform.login.GDFacebookLogin;
import com.gd.platform.login.GDGoogleAuthLogin;
import com.gd.platform.login.GDLineLogin;
import com.gd.platform.login.GDTwitterLogin;
import com.gd.platform.sp.GDUserSharedPreferences;
import com.gd.platform.util.GDBitmap;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.GDUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;
import com.gd.sdk.share.GDFCMTokenShare;
import com.gd.sdk.util.GDDebug;
import com.gd.sdk.util.GDSDKConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GDLoginAction extends GDAction {

	/**
	 * Like the other helper fields, this stays null until setActivity runs.
	 */
	private GDAppleLogin mAppleLogin;
	/**
	 * line登入类
	 */
	private GDLineLogin mLineLogin;
	/**
	 * googleAuth登入类
	 */
	private GDGoogleAuthLogin mGoogleAuthLogin;
	/**
	 * twitterLogin
	 */
	private GDTwitterLogin mTwitterLogin;
	/**
	 * facebook login
	 */
	private GDFacebookLogin mGDFacebookLogin;
	/**
	 * 开始登入试玩时间
	 */
	private long mBeginTrialLoginTime;

	public GDLoginAction(Context context) {
		super(context);
	}

	/**
	 * Each call creates new helpers bound to the given activity, so onActivityResult goes to the
	 * latest set. The Twitter helper is a shared instance, not a new object.
	 */
	public void setActivity(Activity activity) {
		mGDFacebookLogin = new GDFacebookLogin(activity);
		mLineLogin = new GDLineLogin(activity);
		mGoogleAuthLogin = new GDGoogleAuthLogin(activity);
		mTwitterLogin = GDTwitterLogin.getInstance();
		mAppleLogin = new GDAppleLogin(activity);
	}

	/**
	 * 是否显示警告框
	 *
	 * @return 显示为true,不显示为false
	 */
	public boolean showWarningDialog() {
		// Once the flag in the config preferences is set, this method returns false on every later
		// call.
		if (GDLib.getInstance().getConfigSP(context).getIsShowTrialWarnning()) {
			// 已经显示过警告框了，则不再显示
			return false;
		}
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		if (user == null) {
			// Returns true without setting the flag, so the warning can be shown again on a later
			// call.
			return true;
		}

		GDBindingUserRecord record = GDAppInfo.getInstance()
				.getUserBindingAccount(context, user.getUserid());
		if (record != null) {
			String telPhone = record.getUserPhoneName();
			String emailName = record.getUserEmailName();
			// A bound phone or email suppresses the warning and also leaves the flag unset.
			if (telPhone != null || emailName != null) {
				return false;
			}
		}

		// The flag is set only on this path, so after one true result here the first check blocks
		// any further warning.
		GDLib.getInstance().getConfigSP(context)
				.setIsShowTrialWarnning(true);
		return true;
	}

	/**
	 * 试玩
	 */
	public void loginTrial() {
		HashMap<String, String> params = new HashMap<String, String>();
		String machine = GDAppInfo.getInstance().getMachineID(context);
		String gameCode = GDAppInfo.getInstance().getGameCode(context);
		String timestamp = GDTimeUtil.getTimestamp();
		// The signature is the MD5 of machine id, game code, "gdandroid", timestamp and the salt
		// joined in that order. Changing the order or any part changes the digest.
		String md5 = MD5.getMD5(machine + gameCode + "gdandroid" + timestamp
				+ "YOUR_SIGN_SALT");
		// The same timestamp that went into the signature is kept in user preferences.
		new GDUserSharedPreferences(context).setTimesTamp(timestamp);

		params.put("gamecode", gameCode);
		params.put("comefrom", "android");
		params.put("sitecode", "gd");
		params.put("platform", GDAppInfo.getInstance().getPlatform(context));
		params.put("timestamp", timestamp);
		params.put("machineid", machine);
		params.put("version", GDAppInfo.getInstance().getVersionCode(context));
		params.put("signature", md5);
		params.put("cpu", Build.CPU_ABI);
		// Emulator data is merged after the signature is built, so those keys are not part of the
		// digest. A key that repeats an earlier name overwrites it.
		params.putAll(GDUtil.getAndroidEmulatorData(context));
		params.put("language", GDAppInfo.getInstance().getLanguage(context));

		// notifyToken为空时传"null"
		String fcmToken = new GDFCMTokenShare(context).get();
		// A missing FCM token is sent as the literal text "null", not left out.
		if (fcmToken == null) fcmToken = "null";
		params.put("notifyToken", fcmToken);
		params.put("channel", "android");
		params.put("mode", "new");
		// The GDTourLoginNew class passed here is what lets jsonRequestHandle cast bean.getObj()
		// to that type.
		GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_TRIAL_NEW,
				GDRequestCode.GD_REQUEST_CODE_LOGIN_TRIAL, params,
				GDTourLoginNew.class);

		mBeginTrialLoginTime = System.currentTimeMillis();
		jsonRequest(bean);

	}

	/**
	 * 第三方登陆
	 *
	 * @param thirdId   第三方ID登入的第三方ID
	 * @param sitecode 第三方登陆的网站代码
	 */
	private void loginThird(String thirdId, String sitecode) {
		HashMap<String, String> params = new HashMap<String, String>();
		String machine = GDAppInfo.getInstance().getMachineID(context);
		String gameCode = GDAppInfo.getInstance().getGameCode(context);
		String timestamp = GDTimeUtil.getTimestamp();
		// Digest order here is thirdId, game code, site code, "android", machine id, timestamp,
		// then the salt.
		String md5 = MD5.getMD5(thirdId + gameCode + sitecode + "android"
				+ machine + timestamp + "YOUR_SIGN_SALT");
		new GDUserSharedPreferences(context).setTimesTamp(timestamp);

		params.put("thirdid", thirdId);
		params.put("gamecode", gameCode);
		params.put("comefrom", "android");
		params.put("sitecode", sitecode);
		params.put("platform", GDAppInfo.getInstance().getPlatform(context));
		params.put("timestamp", timestamp);
		params.put("machineid", machine);
		params.put("version", GDAppInfo.getInstance().getVersionCode(context));
		params.put("signature", md5);
		params.put("language", GDAppInfo.getInstance().getLanguage(context));

		// notifyToken为空时传"null"
		String fcmToken = new GDFCMTokenShare(context).get();
		if (fcmToken == null) fcmToken = "null";
		params.put("notifyToken", fcmToken);
		params.put("channel", "android");
		params.put("mode", "new");
		GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_THIRD_NEW, GDRequestCode.GD_REQUEST_CODE_LOGIN_THIRD, params,
				GDThirdLoginNew.class);
		// Only Facebook requests get data type 1. Both failure handlers look for this marker to
		// decide whether to log out of Facebook.
		if (sitecode.equals("fb")) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("type", 1);
			bean.setData(data);
		}
		jsonRequest(bean);
	}

	/**
	 * facebook登入
	 */
	public void facebookLogin() {
		// The callback sends the Facebook id to loginThird under site code "fb". The same pattern
		// is used below for "apple", "line", "google" and "twitter".
		mGDFacebookLogin.loginFacebbok(new GDFacebookLogin.LoginFacebookLitener() {
			@Override
			public void onFacebook(String thirdId) {
				loginThird(thirdId, "fb");
			}
		});
	}

	/**
	 * 苹果登入
	 */
	public void appleLogin() {
		mAppleLogin.appleLogin(new GDAppleLogin.AppleLoginListener() {
			@Override
			public void onSuccess(String thirdId) {
				loginThird(thirdId,"apple");
			}
		});
	}

	/**
	 * line登入
	 */
	public void lineLogin() {
		mLineLogin.lineLogin(new GDLineLogin.LineLoginListener() {
			@Override
			public void onSuccess(String thirdId) {
				loginThird(thirdId, "line");
			}
		});
	}

	/**
	 * google登入
	 */
	public void googleLogin() {
		mGoogleAuthLogin.login(new GDGoogleAuthLogin.GoogleAuthLoginListener() {
			@Override
			public void onSuccess(String thirdId) {
				loginThird(thirdId, "google");
			}
		});
	}

	/**
	 * twitter登入
	 */
	public void twitterLogin(Activity activity) {
		// The Twitter helper is a shared instance, so the activity is passed on each login call
		// instead of being bound in setActivity.
		mTwitterLogin.login(activity, new GDTwitterLogin.GDTwitterLoginListener() {
			@Override
			public void onSuccess(String thirdId) {
				loginThird(thirdId, "twitter");
			}
		});
	}

	@Override
	public void jsonRequestHandle(JSONObject jsonObject, int requestType,
								  int code, GDPostBean bean) {
		Map<String, Object> maps = getMap();
		// The code is stored for every reply, including failures, so the map always reports the
		// outcome.
		maps.put("code", code);
		if (requestType == GDRequestCode.GD_REQUEST_CODE_LOGIN_TRIAL) {// 试玩登入
			Log.i("测试login", "trial login: " + (System.currentTimeMillis() - mBeginTrialLoginTime));
			if (code == 1000) {
				// This cast relies on loginTrial building the bean with GDTourLoginNew.class.
				GDTourLoginNew gdTourLoginNew = (GDTourLoginNew) bean.getObj();
				GDTourLoginNew.DataBean dataBean = gdTourLoginNew.data;
				GDTourLoginNew.DataBean.LgBean lgBean = dataBean.lg;
				List<GDBindingUserAccountInfo> list = lgBean.data;

				// 保存服务器返回的绑定账号
				checkBinding(Integer.parseInt(lgBean.currentType), lgBean.userid, list);
				// The same reply fields fill three objects: GDInfoUser for the saved current user,
				// GDUserRecordInfo for the login record, and User, which is returned through the
				// map.
				GDInfoUser gUser = new GDInfoUser(); // 当前登入用户信息
				gUser.setUserid(lgBean.userid);
				gUser.setShowname(lgBean.showname);
				gUser.setLoginType(Integer.parseInt(lgBean.currentType));
				gUser.setSessionid(lgBean.sessionid);
				gUser.setToken(lgBean.token);
				GDAppInfo.getInstance().saveUserInfo(context, gUser);

				GDUserRecordInfo gUserRecordInfo = new GDUserRecordInfo();
				gUserRecordInfo.setUserId(lgBean.userid);
				gUserRecordInfo.setUserName(lgBean.showname);
				gUserRecordInfo.setUserLoginType(Integer
						.parseInt(lgBean.currentType));
				gUserRecordInfo.setUserSessionid(lgBean.sessionid);
				GDAppInfo.getInstance().saveUserRecord(context,
						gUserRecordInfo);
				// Saves an image built from the shown id, the random password and the game name.
				GDBitmap.saveTrialUIDBitmap(context, lgBean.showid,
						lgBean.randomPwd, GDSDKConfig.getInstance(context)
								.getGameName());
				User user = new User();
				user.setUserId(lgBean.userid);
				user.setSessionId(lgBean.sessionid);
				user.setToken(lgBean.token);
				user.setLoginType(Integer.parseInt(lgBean.currentType));

				maps.put("user", user);
				// 登入成功后记录日志事件
				handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_GUEST_LOGIN,
						null);
				maps.put("svr", dataBean.svr);
				maps.put("sts", dataBean.sts);
				maps.put("rfct", dataBean.rfct);
			}
		} else if (requestType == GDRequestCode.GD_REQUEST_CODE_LOGIN_THIRD) {// 第三方登陆
			// The body map holds the parameters that were sent, so thirdid and sitecode below come
			// from the request, not the reply.
			HashMap<String, String> map = bean.getBodyMap();
			if (code == 1000) {
				GDThirdLoginNew gdThirdLoginNew = (GDThirdLoginNew) bean.getObj();
				GDThirdLoginNew.DataBean dataBean = gdThirdLoginNew.data;
				GDThirdLoginNew.DataBean.LgBean lgBean = dataBean.lg;
				List<GDBindingUserAccountInfo> list = lgBean.data;
				checkBinding(Integer.parseInt(lgBean.currentType), lgBean.userid, list);
				String id = map.get("thirdid");
				GDInfoUser gUser = new GDInfoUser(); // 当前登入用户信息
				gUser.setUserid(lgBean.userid);
				gUser.setShowname(lgBean.showname);
				gUser.setLoginType(Integer.parseInt(lgBean.currentType));
				String sitecode = map.get("sitecode");
				// A switch on a null String throws NullPointerException. loginThird always puts a
				// site code, so this does not happen on that path. Unknown codes leave the third
				// type unset.
				switch (sitecode) {
					case "fb":
						gUser.setThirdType(GDConfig.THIRD_TYPE_FACEBOOK);
						break;
					case "line":
						gUser.setThirdType(GDConfig.THIRD_TYPE_LINE);
						break;
					case "google":
						gUser.setThirdType(GDConfig.THIRD_TYPE_GOOGLE);
						break;
					case "twitter":
						gUser.setThirdType(GDConfig.THIRD_TYPE_TWITTER);
						break;
					case "apple":
						gUser.setThirdType(GDConfig.THIRD_TYPE_APPLE);
						break;
					default:
						break;
				}
				gUser.setSessionid(lgBean.sessionid);
				gUser.setToken(lgBean.token);
				GDAppInfo.getInstance().saveUserInfo(context, gUser);

				// 保存登入用户记录
				GDUserRecordInfo gUserRecordInfo = new GDUserRecordInfo();
				gUserRecordInfo.setUserId(lgBean.userid);
				gUserRecordInfo.setUserName(lgBean.showname);
				gUserRecordInfo.setUserLoginType(Integer.parseInt(lgBean.currentType));
				gUserRecordInfo.setUserSessionid(lgBean.sessionid);
				switch (sitecode) {
					case "google":
						gUserRecordInfo.setThirdType(GDConfig.THIRD_TYPE_GOOGLE);
						gUserRecordInfo.setGoogleUserID(id);
						break;
					case "twitter":
						gUserRecordInfo.setThirdType(GDConfig.THIRD_TYPE_TWITTER);
						gUserRecordInfo.setTwitterUserID(id);
						break;
					case "fb":
						gUserRecordInfo.setThirdType(GDConfig.THIRD_TYPE_FACEBOOK);
						gUserRecordInfo.setFbUserID(id);
						break;
					case "line":
						gUserRecordInfo.setThirdType(GDConfig.THIRD_TYPE_LINE);
						gUserRecordInfo.setLineUserID(id);
						break;
					case "apple":
						gUserRecordInfo.setThirdType(GDConfig.THIRD_TYPE_APPLE);
						gUserRecordInfo.setAppleUserID(id);
						break;
					default:
						break;
				}

				GDAppInfo.getInstance().saveUserRecord(context, gUserRecordInfo);
				User user = new User();
				user.setUserId(lgBean.userid);
				user.setSessionId(lgBean.sessionid);
				user.setToken(lgBean.token);
				user.setLoginType(Integer.parseInt(lgBean.currentType));
				// Here the default branch sets the Facebook id, so "fb" and any code not listed
				// are stored as a Facebook id.
				switch (sitecode) {
					case "google":
						user.setGoogleUserID(id);
						break;
					case "twitter":
						user.setTwitterUserID(id);
						break;
					case "line":
						user.setLineUserID(id);
						break;
					case "apple":
						user.setAppleUserID(id);
						break;
					default:
						user.setFbUserID(id);
						break;
				}
				maps.put("user", user);
				maps.put("loginType", sitecode);

				String loginSite = bean.getBodyMap().get("sitecode");// 网站代码
				// The same site code is compared again, case-insensitively, to pick which login
				// event to log.
				if (loginSite.equalsIgnoreCase("fb")) {
					handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_FB_LOGIN,
							null);
				} else if (loginSite.equalsIgnoreCase("line")) {
					handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_LINE_LOGIN,
							null);
				} else if (loginSite.equalsIgnoreCase("google")) {
					handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_GOOGLE_LOGIN,
							null);
				} else if (loginSite.equalsIgnoreCase("twitter")) {
					handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_TWITTER_LOGIN,
							null);
				} else if (loginSite.equalsIgnoreCase("apple")) {
					handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_APPLE_LOGIN,
							null);
				}

				maps.put("svr", dataBean.svr);
				maps.put("sts", dataBean.sts);
				maps.put("rfct", dataBean.rfct);
			} else {
				// 只有facebook登入时设置了type
				if (bean.getData() != null
						&& Integer.valueOf(1).equals(bean.getData().get("type"))) {
					handlerFBError();
				}
			}
		}
	}

	@Override
	public void requestFailed(VolleyError error, int requestType, GDPostBean bean) {
		if (requestType == GDRequestCode.GD_REQUEST_CODE_LOGIN_THIRD) {// 第三方登陆

			if (bean.getData() != null
					&& Integer.valueOf(1).equals(bean.getData().get("type"))) {
				handlerFBError();
			}
		}
	}

	// 保存服务器返回的绑定账号
	private void checkBinding(int currentType, String userId, List<GDBindingUserAccountInfo> data) {
		// A null or empty list saves nothing, so any binding record saved earlier is kept.
		if (data != null && data.size() > 0) {
			GDBindingUserRecord record = new GDBindingUserRecord();
			record.setUserId(userId);

			int length = data.size();
			for (int i = 0; i < length; i++) {
				GDBindingUserAccountInfo binding = data.get(i);
				// If the list repeats a type, the later entry overwrites the earlier one in the
				// record. Types not matched below are ignored.
				int type = binding.getType();
				if (type == GDConfig.GD_BINDING_TYPE_PHONE) {//手机
					record.setUserTypePhone(type);
					record.setUserPhoneName(binding.getUsername());
				} else if (type == GDConfig.GD_BINDING_TYPE_EMAIL) {
					// 邮箱
					record.setUserTypeEmail(type);
					record.setUserEmailName(binding.getUsername());
				} else if (type == GDConfig.GD_BINDING_TYPE_FACEBOOK) {
					// Facebook
					record.setUserTypeFacebook(type);
					record.setUserFacebookName(binding.getUsername());
				} else if (type == GDConfig.GD_BINDING_TYPE_LINE) {
					// line
					record.setUserTypeLine(type);
					record.setUserLineName(binding.getUsername());
				} else if (type == GDConfig.GD_BINDING_TYPE_GOOGLE) {
					// google
					record.setUserGoogleName(binding.getUsername());
				} else if (type == GDConfig.GD_BINDING_TYPE_TWITTER) {
					// twitter
					record.setUserTwitterName(binding.getUsername());
				} else if (type == GDConfig.GD_BINDING_TYPE_APPLE) {
					// apple
					record.setUserAppleName(binding.getUsername());
				}
			}
			// The record is saved under the current login type parsed from the reply.
			GDAppInfo.getInstance().saveUserBindingAccount(context, currentType, record);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are routed by request code: 100 to LINE, 101 to Apple, 2001 to Google, 301 to
		// Twitter. Any other code, including ones unrelated to login, goes to the Facebook helper.
		if (requestCode == 100) {
			mLineLogin.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 101) {
			mAppleLogin.onActivityResult(requestCode, resultCode, data);
			GDDebug.debug(context,"apple登入回调数据："+data);
		} else if (requestCode == 2001) {
			//GG登入后会回调这里
			mGoogleAuthLogin.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 301) {
			mTwitterLogin.onActivityResult(requestCode, resultCode, data);
		} else {
			mGDFacebookLogin.onActivityResult(requestCode, resultCode, data);
		}

	}

	// 处理FB登入失败
	private void handlerFBError() {
		// LoginManager is used only after the Facebook SDK is initialized. If it is not
		// initialized, there is no Facebook session to clear.
		if (FacebookSdk.isInitialized()) {
			LoginManager.getInstance().logOut();
		}
	}
}
