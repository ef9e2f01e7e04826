/*
 * Wraps IronSource rewarded video for a web page. initIronSourceSDK registers one static
 * rewarded-video listener and one impression listener. Each showAVideoAd call stores the caller's
 * listener in one shared static slot and clears the reward flag, so only the latest call's
 * listener hears the SDK callbacks. Those callbacks forward to the listener and report GDSDK
 * events. They also push the outcome into the page's JavaScript as
 * window.RewardedVideoResult.status, '1' for success or '2' for failure. initIronSourceSDK must
 * run before any show, and onResume and onPause follow the activity lifecycle.
 */
package com.dalteLix.webview;

import android.app.Activity;
import android.util.Log;

import com.gd.sdk.GDSDK;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.telrirex.PlatformInterfaceManager;

import java.util.HashMap;
import java.util.Map;

public class IronSourceUtil {
	
	private static final String TAG = "IronSourceUtil";
	
	/**
	 * Listener of the latest show call. While it is null, every SDK callback does nothing beyond
	 * logging.
	 */
	private static IronSourceShowAVideoAdListener sListener;

	/**
	 * Set by onRewardedVideoAdRewarded and cleared with each new listener; the close reports
	 * success to the page only when it is set.
	 */
	private static boolean sRewarded;

	/**
	 * {@link RewardedVideoListener}，IronSource SDK 激励视频广告监听
	 */
	private static final RewardedVideoListener sRewardedVideoListener = new RewardedVideoListener() {

		/**
		 * 激励视频广告打开时触发，上报播放事件。
		 */
		@Override
		public void onRewardedVideoAdOpened() {
			// With no show call made yet there is no listener, so the open is neither forwarded
			// nor reported.
			if (sListener != null) {
				sListener.onVideoOpened();
				// The GDSDK event needs an activity. Without one, only a warning is logged.
				if (sListener.getActivity() != null) {
					GDSDK.gamedreamerEvent(sListener.getActivity(), "is_video_success", null);
				} else {
					Log.w(TAG, "onRewardedVideoAdOpened: sActivity is null.");
				}
			}
		}

		/**
		 * 当激励视频被关闭时触发，并把播放成功结果发送给 JavaScript。
		 */
		@Override
		public void onRewardedVideoAdClosed() {
			// With no listener, the page receives no result for this close.
			if (sListener != null) {
				sListener.onVideoClosed();
				// A video closed before its reward tells the page it failed (status 2).
				if (sRewarded) {
					playSuccess();
				} else {
					playFail();
				}
			}
		}

		// 广告可用状态改变时回调
		@Override
		public void onRewardedVideoAvailabilityChanged(boolean available) {
			Log.d(TAG, "onRewardedVideoAvailabilityChanged() called with: available = [" + available + "]");
		}

		@Override
		public void onRewardedVideoAdStarted() {
			Log.i(TAG, "onRewardedVideoAdStarted: ");
		}

		@Override
		public void onRewardedVideoAdEnded() {
			Log.i(TAG, "onRewardedVideoAdEnded: ");
		}

		/**
		 * 用户获得奖励时触发。
		 */
		@Override
		public void onRewardedVideoAdRewarded(Placement placement) {
			if (sListener != null) {
				Log.i(TAG, "onRewardedVideoAdRewarded: " + placement);
				// The close callback reads this flag. Only a reward that arrives before the close
				// makes that close report status '1'.
				sRewarded = true;
				sListener.onReward();
			}
		}

		/**
		 * 视频广告展示失败。
		 */
		@Override
		public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
			String msg = String.format( "Video Show Failed,Code:%s,Message:%s"
					, ironSourceError.getErrorCode()
					, ironSourceError.getErrorMessage());
			Log.w(TAG, "onRewardedVideoAdShowFailed: " + msg);
			// The failure is always logged. It reaches the listener and the page only when a
			// listener is set.
			if (sListener != null) {
				sListener.onFail(msg);
				playFail();
			}
		}

		/**
		 * 在激励视频被用户点击时触发。
		 */
		@Override
		public void onRewardedVideoAdClicked(Placement placement) {
			Log.d(TAG, "onRewardedVideoAdClicked() called with: placement = [" + placement + "]");

		}
	};

	/**
	 * Impression Data Listener. <br>
	 * {@link ImpressionDataListener#onImpressionSuccess(ImpressionData impressionData)} 展示成功时触发，上报展示数据。
	 */
	private static final ImpressionDataListener sImpressionDataListener = new ImpressionDataListener() {
		@Override
		public void onImpressionSuccess(ImpressionData impressionData) {
			// The impression is reported only when both the listener and its activity exist.
			// Otherwise it is dropped with a warning.
			if (null != sListener && null != sListener.getActivity()) {
				Map<String, Object> objectMap = new HashMap<>();
				// Revenue is sent as text. The ad network and the full data map are passed as the
				// SDK returns them.
				objectMap.put("revenue", impressionData.getRevenue().toString());
				objectMap.put("adNetwork", impressionData.getAdNetwork());
				objectMap.put("allData", impressionData.getAllData());

				GDSDK.gamedreamerEvent(sListener.getActivity(), "is_impression_data", objectMap);
			} else {
				Log.w(TAG, "onImpressionSuccess: Activity is null.");
			}
		}
	};

	/**
	 * IronSource AppKey
	 */
	public static final String API_KEY = "YOUR_IRONSOURCE_APP_KEY";

	/**
	 * Metadata and both listeners are set before IronSource.init, so they are in place when the
	 * SDK starts. validateIntegration then checks and logs the integration setup.
	 */
	public static void initIronSourceSDK (Activity activity) {
		IronSource.setMetaData("is_child_directed", "false");
		IronSource.setMetaData("META_Mixed_Audience", "true");

		// 设置激励视频监听
		IronSource.setRewardedVideoListener(sRewardedVideoListener);
		// 添加展示数据监听
		IronSource.addImpressionDataListener(sImpressionDataListener);
		// 初始化SDK
		IronSource.init(activity, API_KEY, IronSource.AD_UNIT.REWARDED_VIDEO);
		// 检测SDK的配置情况
		IntegrationHelper.validateIntegration(activity);
	}

	/**
	 * 在 Activity 的 onResume 方法中调用
	 *
	 * @param activity
	 */

	public static void onResume(Activity activity) {
		// Forwards the host activity's resume to the SDK.
		IronSource.onResume(activity);
	}

	/**
	 * 在 Activity 的 onPause 方法中调用
	 *
	 * @param activity
	 */

	public static void onPause(Activity activity) {
		// Forwards the host activity's pause to the SDK.
		IronSource.onPause(activity);
	}

	/**
	 * 显示激励视频广告
	 *
	 * @param activity
	 * @param listener
	 */
	public static void showAVideoAd(Activity activity, IronSourceShowAVideoAdListener listener) {
		// Listener and flag are reset before the availability check, so a reward from an earlier
		// ad cannot mark this one successful.
		sListener = listener;
		sRewarded = false;
		// Both activity and listener must be non-null, because toString is called on each of them.
		Log.i(TAG, String.format("showAVideoAd,activity:%s,listener:%s", activity.toString(), listener.toString()));
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo(null);
		} else {
			Log.w(TAG, "showAVideoAd: false");
			// When no ad is ready, the listener and the page hear of the failure at once. No SDK
			// close callback follows.
			sListener.onFail("失敗，IronSource.isRewardedVideoAvailable()返回false");
			playFail();
		}
	}

	/**
	 * 按广告位显示激励视频广告，广告位为空时按默认方式显示
	 *
	 * @param activity
	 * @param placementName 广告位名称
	 * @param listener
	 */
	public static void showAVideoAd(Activity activity, String placementName, IronSourceShowAVideoAdListener listener) {
		Log.i(TAG, String.format("showAVideoAd,activity:%s,placementName:%s,listener:%s", activity.toString(), placementName, listener.toString()));
		// A null or empty placement falls back to the two-argument overload, which sets the
		// listener and resets the flag itself.
		if (placementName == null || placementName.isEmpty()) {
			showAVideoAd(activity, listener);
		} else {
			sListener = listener;
			sRewarded = false;
			// 检查广告位是否已达展示上限
			if (IronSource.isRewardedVideoPlacementCapped(placementName)) {
				String msg = String.format("placementName={%s} is capped.", placementName);
				Log.w(TAG, "showAVideoAd: " + msg);
				// A capped placement only calls onCapped and returns. The page gets no
				// RewardedVideoResult.
				sListener.onCapped(placementName);
				return;
			}

			if (IronSource.isRewardedVideoAvailable()) {
				IronSource.showRewardedVideo(placementName);
			} else {
				Log.w(TAG, "showAVideoAd: false");
				sListener.onFail("失敗，IronSource.isRewardedVideoAvailable()返回false");
				playFail();
			}
		}
	}

	/**
	 * 激励视频广告是否可用
	 *
	 * @return boolean
	 */
	public static boolean isRewardedVideoAvailable() {
		// Asks the SDK directly and logs the answer. It does not touch the listener or the page.
		boolean result = IronSource.isRewardedVideoAvailable();
		Log.i(TAG, "isRewardedVideoAvailable() returned: " + result);
		return result;
	}
	
	public static void playFail() {
		// Builds the script "window.RewardedVideoResult={};window.RewardedVideoResult.status =
		// '2';". The object is recreated each time, so no field from an earlier result survives.
		// The script is issued before the page function named RewardedVideoResult is called.
		String failObj = String.format("window.RewardedVideoResult.status = '%s';", "2");
		// 通过JS对象及回调函数 把激励视频结果发送给 JavaScript 部分
		PlatformInterfaceManager.Instance().EvaluateJavascript("window.RewardedVideoResult={};" + failObj);
		PlatformInterfaceManager.Instance().CallScriptFunc("RewardedVideoResult");
	}
	
	public static void playSuccess() {
		// Same sequence as playFail, but with status '1'.
		String successObj = String.format("window.RewardedVideoResult.status = '%s';", "1");
		PlatformInterfaceManager.Instance().EvaluateJavascript("window.RewardedVideoResult={};" + successObj);
		PlatformInterfaceManager.Instance().CallScriptFunc("RewardedVideoResult");
	}
	
}
