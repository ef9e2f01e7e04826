/*
 * Sends two account requests for the saved user and records each reply's code in the shared result
 * map. Both request methods read the saved user through GDAppInfo and stop when there is none.
 * They build the same form parameters (game code, session id, token, platform, language,
 * timestamp) and pass a GDPostBean to jsonRequest. The request code in the bean decides which
 * branch jsonRequestHandle takes when the reply arrives. The refund check is sent without a
 * loading indicator or error toast.
 */
package com.gd.platform.action;

import android.content.Context;

import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.sdk.dto.GDInfoUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GDAccountAction extends GDAction {

	public GDAccountAction(Context context) {
		super(context);
	}

	public void accountStatus() {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		// With no saved user there is no session id or token to send, so no request is made and
		// jsonRequestHandle is never reached.
		if (user == null) {
			return;
		}
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String sessionid = user.getSessionid();
		String token = user.getToken();
		String timestamp = GDTimeUtil.getTimestamp();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gamecode", gamecode);
		params.put("sessionid", sessionid);
		params.put("token", token);
		params.put("platform", GDAppInfo.getInstance().getPlatform(context));
		params.put("comefrom", "android");
		params.put("language", GDAppInfo.getInstance().getLanguage(context));
		params.put("timestamp", timestamp);
		params.put("signature", "NONE");
		
		// The request code given here is the value jsonRequestHandle compares to pick the
		// close_stay branch.
		GDPostBean bean = new GDPostBean(GDConfig.GD_USER_ACCOUNT_STATUS, GDRequestCode.GD_REQUEST_CODE_ACCOUNT_STATUS,
				params);

		jsonRequest(bean);
	}

	/*
	 * 不显示loading和错误提示的请求
	 */
	public void chkRefundReleaseClose() {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		if (user == null) {
			return;
		}
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String sessionid = user.getSessionid();
		String token = user.getToken();
		String timestamp = GDTimeUtil.getTimestamp();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gamecode", gamecode);
		params.put("sessionid", sessionid);
		params.put("token", token);
		params.put("platform", GDAppInfo.getInstance().getPlatform(context));
		params.put("comefrom", "android");
		params.put("language", GDAppInfo.getInstance().getLanguage(context));
		params.put("timestamp", timestamp);
		params.put("signature", "NONE");
		
		GDPostBean bean = new GDPostBean(GDConfig.GD_USER_CHK_REFUND_RELEASE_CLOSE,
				GDRequestCode.GD_REQUEST_CODE_CHK_REFUND_RELEASE_CLOSE, params);
		// Both flags are turned off, so this request runs with no loading indicator and no error
		// toast.
		bean.setShowLoading(false);
		bean.setShowErrorToast(false);
		jsonRequest(bean);
	}

	@Override
	public void jsonRequestHandle(JSONObject jsonObject, int requestType,
			int code, GDPostBean bean) {
		// Every reply writes its code into the map from getMap. Only an account-status reply with
		// code 1000 also adds close_stay, and optInt turns a missing isCloseStay into 0.
		Map<String, Object> maps = getMap();
		maps.put("code", code);
		if (requestType == GDRequestCode.GD_REQUEST_CODE_ACCOUNT_STATUS
				&& code == 1000) {
			maps.put("close_stay", jsonObject.optInt("isCloseStay"));
		}
	}
}
