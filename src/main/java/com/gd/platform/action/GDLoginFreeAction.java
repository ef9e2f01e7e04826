/*
 * Logs in with a session saved in a login record. freeLogin builds the request and posts it
 * through jsonRequest, and the response comes back into jsonRequestHandle with the same bean,
 * whose body map still holds the parameters that were sent. On code 1000 the handler stores the
 * new current user, replaces the record's session, and puts a User plus the server data into the
 * map from getMap(). On 2011 it passes the record's userId and userName to the token-invalid
 * listener, which can hand them to deleteUserRecord. For any other code only the code goes into
 * the map.
 */
package com.gd.platform.action;

import android.content.Context;

import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventTypeNum;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.dto.GDThirdLoginNew;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.listener.GDLoginFreeTokenInvalidListener;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 免登入（104）：用登录记录里保存的 session 直接登入
 */
public class GDLoginFreeAction extends GDAction {

	/**
	 * Called only on code 2011. When it is null, a 2011 response leaves nothing behind except its
	 * code in the result map.
	 */
	private GDLoginFreeTokenInvalidListener mTokenInvalidListener;

	public GDLoginFreeAction(Context context) {
		super(context);
	}

	public void setOnLoginFreeTokenInvalidListener(GDLoginFreeTokenInvalidListener listener) {
		mTokenInvalidListener = listener;
	}

	/**
	 * @param thirdTypeName 第三方登入的网站代码（fb/line/google/twitter/apple），非第三方为 ""
	 * @param showLoading   是否显示 loading
	 */
	public void freeLogin(String sessionId, String loginType, String userName, String userId,
			String thirdTypeName, boolean showLoading) {
		// userid and username are read back from the bean's body map in jsonRequestHandle, so the
		// record that gets updated or deleted is the one the caller named, not one taken from the
		// response.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sessionid", sessionId);
		params.put("userid", userId);
		params.put("logintype", loginType);
		// For a login that is not third-party this is "", which thirdType later maps to 0.
		params.put("sitecode", thirdTypeName);
		params.put("username", userName);
		params.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
		params.put("machineid", GDAppInfo.getInstance().getMachineID(context));
		params.put("platform", GDAppInfo.getInstance().getPlatform(context));
		params.put("comefrom", "android");
		params.put("version", GDAppInfo.getInstance().getVersionCode(context));
		params.put("language", GDAppInfo.getInstance().getLanguage(context));
		params.put("timestamp", GDTimeUtil.getTimestamp());
		params.put("signature", "NONE");

		// The response is parsed into GDThirdLoginNew, and jsonRequestHandle reads it back through
		// bean.getObj().
		GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_FREE_NEW, GDRequestCode.GD_REQUEST_CODE_LOGIN_FREE, params, GDThirdLoginNew.class);
		bean.setShowLoading(showLoading);
		// 失败由调用方处理（切换页自己提示，token 失效 2011 不提示）
		bean.setShowErrorToast(false);
		jsonRequest(bean);
	}

	/**
	 * 删除失效的登录记录，info 来自 token 失效回调
	 */
	public void deleteUserRecord(HashMap<String, Object> info) {
		// The keys match the ones put in by the 2011 branch of jsonRequestHandle. A map without
		// them passes nulls on.
		GDAppInfo.getInstance().deleteUserRecord(context, (String) info.get("userId"), (String) info.get("userName"));
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType, int code, GDPostBean bean) {
		Map<String, Object> maps = getMap();
		// The code is stored before any branch runs, so it is present for every outcome, including
		// codes that neither branch handles.
		maps.put("code", code);
		HashMap<String, String> body = bean.getBodyMap();
		if (code == 1000) {
			GDThirdLoginNew.DataBean dataBean = ((GDThirdLoginNew) bean.getObj()).data;
			GDThirdLoginNew.DataBean.LgBean lgBean = dataBean.lg;
			// currentType arrives as a string. A value that is not numeric throws
			// NumberFormatException here, before anything is saved.
			int loginType = Integer.parseInt(lgBean.currentType);

			// 保存新的当前用户（新 session / token）
			GDInfoUser gUser = new GDInfoUser();
			gUser.setUserid(lgBean.userid);
			gUser.setShowname(lgBean.showname);
			gUser.setLoginType(loginType);
			// The third-party type comes from the sitecode that the request sent, not from the
			// response.
			gUser.setThirdType(thirdType(body.get("sitecode")));
			gUser.setSessionid(lgBean.sessionid);
			gUser.setToken(lgBean.token);
			GDAppInfo.getInstance().saveUserInfo(context, gUser);

			// 登录记录换成新 session（按 userId + 记录里的名称）
			GDUserRecordInfo record = new GDUserRecordInfo();
			// The record is matched by the userId and userName the request carried, so it still
			// finds the stored row even if the server's showname differs.
			record.setUserId(body.get("userid"));
			record.setUserName(body.get("username"));
			record.setUserLoginType(loginType);
			record.setUserSessionid(lgBean.sessionid);
			GDAppInfo.getInstance().updateUserRecord(context, record);

			User user = new User();
			user.setUserId(lgBean.userid);
			user.setSessionId(lgBean.sessionid);
			user.setToken(lgBean.token);
			user.setLoginType(loginType);
			// 第三方 id 从登录记录带上（记录里存着 fb / line 的 id）
			for (GDUserRecordInfo r : GDAppInfo.getInstance().getUserRecord(context)) {
				if (lgBean.userid.equals(r.getUserId())) {
					user.setFbUserID(r.getFbUserID());
					user.setLineUserID(r.getLineUserID());
				}
			}
			maps.put("user", user);
			maps.put("svr", dataBean.svr);
			maps.put("sts", dataBean.sts);
			maps.put("rfct", dataBean.rfct);
			handlerLogEvent(GDEventTypeNum.GD_EVENT_TYPE_FREE_LOGIN, null);
		} else if (code == 2011) {
			// token 失效
			if (mTokenInvalidListener != null) {
				// These keys are the ones deleteUserRecord reads.
				HashMap<String, Object> info = new HashMap<String, Object>();
				info.put("userId", body.get("userid"));
				info.put("userName", body.get("username"));
				mTokenInvalidListener.onLoginFreeTokenInvalidListener(info);
			}
		}
	}

	/**
	 * Maps the sitecode sent in the request to a GDConfig third-party constant. For example,
	 * "line" gives THIRD_TYPE_LINE, while null, "" or any unknown code gives 0.
	 */
	private static int thirdType(String sitecode) {
		if ("fb".equals(sitecode)) return GDConfig.THIRD_TYPE_FACEBOOK;
		if ("line".equals(sitecode)) return GDConfig.THIRD_TYPE_LINE;
		if ("google".equals(sitecode)) return GDConfig.THIRD_TYPE_GOOGLE;
		if ("twitter".equals(sitecode)) return GDConfig.THIRD_TYPE_TWITTER;
		if ("apple".equals(sitecode)) return GDConfig.THIRD_TYPE_APPLE;
		return 0;
	}
}
