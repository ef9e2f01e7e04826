/*
 * Sends form-encoded POSTs through one Volley queue shared by the process and turns JSON replies
 * into GData results. jsonRequest posts a GDPostBean and parses the reply. The subclass's
 * jsonRequestHandle then fills the map, and a copy of the map goes to onRequestResult together
 * with the reply message. Transport and parse failures go through onFailed, which reports code -1.
 * The map is cleared, filled and copied within the same reply callback.
 */
package com.gd.platform.action;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gd.core.GDPostBean;
import com.gd.core.GData;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDToast;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类：表单 POST（Volley），回复 JSON 的 code / message，
 * 子类在 jsonRequestHandle 里填 getMap()，结果交给 onRequestResult（默认交给 GDBaseActivity）。
 */
public abstract class GDAction {
	private static final String TAG = "GDAction";
	/**
	 * Created lazily from the application context, so it outlives any activity. All actions share
	 * it.
	 */
	private static RequestQueue sQueue;

	protected Context context;
	/**
	 * Filled by jsonRequestHandle. Because GData gets a copy, later replies do not change data
	 * that has already been delivered.
	 */
	private final Map<String, Object> map = new HashMap<String, Object>();

	public GDAction(Context context) {
		this.context = context;
	}

	/**
	 * synchronized so that concurrent first calls create only one queue.
	 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	public Map<String, Object> getMap() {
		return map;
	}

	public void jsonRequest(final GDPostBean bean) {
		final int type = bean.getRequestType();
		// 请求期间的等待框（bean 要求且在页面上时）
		final Dialog loading = bean.isShowLoading() && context instanceof Activity
				? ProgressDialog.show(context, null, null, true) : null;
		post(bean.getUrl(), bean.getBodyMap(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The loading dialog is dismissed first on both paths, so it never outlives the
				// request.
				if (loading != null) loading.dismiss();
				JSONObject json;
				try {
					json = new JSONObject(response);
				} catch (JSONException e) {
					// A reply that is not JSON is treated as a failure, and jsonRequestHandle is
					// not called.
					onFailed(new ParseError(e), bean);
					return;
				}
				// A missing code reads as 0 and a missing message as an empty string.
				int code = json.optInt("code");
				String message = json.optString("message");
				if (bean.getResponseClass() != null) {
					// The whole reply is also parsed into the bean's response class, when one is
					// set, before the handler runs, so the handler can read it.
					bean.setObj(JSON.parseObject(response, bean.getResponseClass()));
				}
				map.clear();
				jsonRequestHandle(json, type, code, bean);
				// 1000 is the success code. Any other code shows the server's message as a toast
				// when showErrorToast allows it.
				if (showErrorToast(bean) && code != 1000) {
					GDToast.showToast(context, message);
				}
				// success = true here only means a reply was parsed, even when code is not 1000.
				// Receivers must check "code" in the data.
				onRequestResult(new GData(type, message, new HashMap<String, Object>(map)), true);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (loading != null) loading.dismiss();
				onFailed(error, bean);
			}
		});
	}

	private void onFailed(VolleyError error, GDPostBean bean) {
		int type = bean.getRequestType();
		// The subclass hook runs first, then the toast, then the result. A failure whose message
		// is null gives just "network error".
		Log.w(TAG, "request " + type + " failed: " + error);
		requestFailed(error, type, bean);
		String message = "network error" + (error.getMessage() == null ? "" : ": " + error.getMessage());
		if (showErrorToast(bean)) {
			GDToast.showToast(context, message);
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("code", -1);
		onRequestResult(new GData(type, message, data), false);
	}

	// SDK 页面自己提示失败，只在结果不交给页面时由这里提示（一次失败只提示一次）
	private boolean showErrorToast(GDPostBean bean) {
		return bean.isShowErrorToast() && !(context instanceof GDBaseActivity);
	}

	/**
	 * Runs on each parsed reply after the map has been cleared. It should put at least "code" into
	 * getMap(), because receivers read it from the data.
	 */
	public abstract void jsonRequestHandle(JSONObject json, int requestType, int code, GDPostBean bean);

	/**
	 * Empty hook for subclasses, called before any failure toast and result.
	 */
	public void requestFailed(VolleyError e, int requestType, GDPostBean bean) {
	}

	/**
	 * 上报事件（502），不等结果，也不交给接收者
	 */
	public void handlerLogEvent(int eventType, Map<String, Object> args) {
		GDInfoUser user = GDLib.getInstance().getUserInfo(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("eventType", String.valueOf(eventType));
		// With no user the userid is empty, and with no args the args are "{}".
		params.put("userid", user == null ? "" : user.getUserid());
		params.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
		params.put("args", args == null ? "{}" : JSON.toJSONString(args));
		// Fire and forget: the reply is ignored and a failure is only logged.
		post(GDConfig.EVENT_LOG_URL, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.w(TAG, "event log failed: " + error);
			}
		});
	}

	protected void onRequestResult(GData data, boolean success) {
		// Only a GDBaseActivity context receives results. With any other context the result is
		// dropped unless a subclass overrides this.
		if (context instanceof GDBaseActivity) {
			if (success) {
				((GDBaseActivity) context).requestSuccess(data);
			} else {
				((GDBaseActivity) context).requestFail(data);
			}
		}
	}

	private void post(String url, final Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley 不能编码 null 值
				Map<String, String> body = new HashMap<String, String>();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (e.getValue() != null) body.put(e.getKey(), e.getValue());
				}
				return body;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// 回复没写 charset 时按 UTF-8
				try {
					String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				}
			}
		};
		// POST 不重试（登入等请求不能重复发）
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		// With the 10 s timeout and zero retries set above, a slow reply ends as a timeout through
		// onFailed. Turning caching off makes every POST reach the network.
		request.setShouldCache(false);
		getQueue(context).add(request);
	}
}
