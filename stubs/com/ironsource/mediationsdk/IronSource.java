// Stand-in for the ironSource Mediation SDK (com.ironsource.mediationsdk.IronSource, pre-8.0 API),
// which cannot be had here. No ad network: after init with a non-empty app key a rewarded video is
// always available; showing it reports opened, an impression, rewarded and closed on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IronSource {
    private static final String TAG = "IronSource";
    private static final String DEFAULT_PLACEMENT = "DefaultRewardedVideo";

    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    private static final Map<String, String> sMetaData = new HashMap<>();
    private static final List<ImpressionDataListener> sImpressionDataListeners = new ArrayList<>();
    private static RewardedVideoListener sRewardedVideoListener;
    private static boolean sRewardedVideoReady;

    public static void setMetaData(String key, String value) {
        sMetaData.put(key, value);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedVideoListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (!sImpressionDataListeners.contains(listener)) {
            sImpressionDataListeners.add(listener);
        }
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        boolean rewarded = false;
        for (AD_UNIT unit : adUnits) {
            if (unit == AD_UNIT.REWARDED_VIDEO) rewarded = true;
        }
        Log.i(TAG, "init appKey=" + appKey + " metaData=" + sMetaData);
        // Availability is set once here and never cleared; in the real SDK it follows ad loading
        // through onRewardedVideoAvailabilityChanged and can turn false after a show.
        if (rewarded && appKey != null && !appKey.isEmpty() && !sRewardedVideoReady) {
            sRewardedVideoReady = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (sRewardedVideoListener != null) sRewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                }
            });
        }
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedVideoReady;
    }

    /**
     * Capping is never reported here, unlike the real SDK, which returns true once the placement
     * has hit its configured capping or pacing limit.
     */
    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        final RewardedVideoListener listener = sRewardedVideoListener;
        if (listener == null) return;
        if (!sRewardedVideoReady) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"));
                }
            });
            return;
        }
        final Placement placement = new Placement(
                placementName == null ? DEFAULT_PLACEMENT : placementName, "Virtual Item", 1);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                // Revenue is fixed at 0.0 here; the real impression carries the network's
                // estimated revenue.
                ImpressionData data = new ImpressionData("ironSource", placement.getPlacementName(), 0.0);
                for (ImpressionDataListener l : new ArrayList<>(sImpressionDataListeners)) {
                    l.onImpressionSuccess(data);
                }
                listener.onRewardedVideoAdRewarded(placement);
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
