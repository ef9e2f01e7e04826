/*
 * Fetches the gift list for the signed-in user and the selected server. getGameGift builds the
 * form from GDAppInfo and posts it with jsonRequest. jsonRequestHandle puts the reply code and, on
 * success, a list of GDGameGiftData into the map that is delivered to the page.
 */
package com.gd.platform.action;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.dto.GDGameGiftData;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.sdk.dto.GDInfoUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏礼包列表（601）
 */
public class GDGameGiftAction extends GDAction {

	public GDGameGiftAction(Context context) {
		super(context);
	}

	public void getGameGift() {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		// Without a signed-in user nothing is sent, and no result is delivered at all.
		if (user == null) {
			return;
		}
		GDUserServer server = GDAppInfo.getInstance().getServer(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", user.getUserid());
		params.put("sessionid", user.getSessionid());
		// With no selected server, serverCode is sent empty instead of being dropped.
		params.put("serverCode", server == null ? "" : server.getServercode());
		params.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
		params.put("platform", GDAppInfo.getInstance().getPlatform(context));
		params.put("comefrom", "android");
		params.put("language", GDAppInfo.getInstance().getLanguage(context));
		params.put("timestamp", GDTimeUtil.getTimestamp());
		GDPostBean bean = new GDPostBean(GDConfig.GD_GAME_GIFT_LIST, GDRequestCode.GD_REQUEST_CODE_GAME_GIFT_LIST, params);
		// 页面用自己的加载视图（GDLoadingLayout）
		bean.setShowLoading(false);
		jsonRequest(bean);
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType, int code, GDPostBean bean) {
		Map<String, Object> maps = getMap();
		maps.put("code", code);
		JSONArray data = json.optJSONArray("data");
		// "data" is set only when the code is 1000 and data is an array. Otherwise the map holds
		// "code" alone.
		if (code == 1000 && data != null) {
			maps.put("data", JSON.parseArray(data.toString(), GDGameGiftData.class));
		}
	}
}
