/*
 * Fetches system messages for the signed-in user and merges them with locally stored read state.
 * Each message id returned is saved to the local record as unread, then its read state is read
 * back onto the message. The list goes into "data" and the number of messages not marked READ goes
 * into "count", both only on success. Errors are neither shown as toasts nor shown with a loading
 * dialog.
 */
package com.gd.platform.action;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDRequestCode;
import com.gd.platform.db.GDSystemMessageRecordDb;
import com.gd.platform.dto.GDGameSystemMessageData;
import com.gd.platform.dto.GDSystemMessageRecord;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.sdk.dto.GDInfoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统消息（408）：已读状态取自本地记录，"count" = 未读数
 */
public class GDGameSystemMessageAction extends GDAction {

	public GDGameSystemMessageAction(Context context) {
		super(context);
	}

	public void getMessage() {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		// Without a signed-in user nothing is sent and no result is delivered.
		if (user == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", user.getUserid());
		params.put("sessionid", user.getSessionid());
		params.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
		params.put("platform", GDAppInfo.getInstance().getPlatform(context));
		params.put("comefrom", "android");
		params.put("language", GDAppInfo.getInstance().getLanguage(context));
		params.put("timestamp", GDTimeUtil.getTimestamp());
		GDPostBean bean = new GDPostBean(GDConfig.GD_SYSTEM_MESSAGE, GDRequestCode.GD_REQUEST_CODE_SYSTEM_MESSAGE, params);
		// 后台查询，不提示错误
		bean.setShowLoading(false);
		bean.setShowErrorToast(false);
		jsonRequest(bean);
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType, int code, GDPostBean bean) {
		Map<String, Object> maps = getMap();
		maps.put("code", code);
		JSONArray data = json.optJSONArray("data");
		if (code == 1000 && data != null) {
			ArrayList<GDGameSystemMessageData> list = new ArrayList<GDGameSystemMessageData>(
					JSON.parseArray(data.toString(), GDGameSystemMessageData.class));
			int unread = 0;
			for (GDGameSystemMessageData message : list) {
				// 同步到本地（已有的保留已读状态）
				GDAppInfo.getInstance().saveSystemMessage(context,
						new GDSystemMessageRecord(message.getId(), GDSystemMessageRecordDb.UNREAD));
				// Read back after saving, so a new id comes out unread and a known id keeps its
				// stored state.
				message.setIsRead(GDAppInfo.getInstance().isSystemMessageRead(context, message.getId()));
				// Any state other than READ counts as unread. For example, five messages with two
				// stored as READ give a count of 3.
				if (message.getIsRead() != GDSystemMessageRecordDb.READ) {
					unread++;
				}
			}
			maps.put("data", list);
			// On failure neither "data" nor "count" is present, only "code".
			maps.put("count", unread);
		}
	}
}
