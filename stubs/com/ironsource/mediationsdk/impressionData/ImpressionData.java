// Stand-in for ironSource's com.ironsource.mediationsdk.impressionData.ImpressionData:
// the ad network, placement and revenue of one shown ad.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final String mAdNetwork;
    private final String mPlacement;
    private final Double mRevenue;

    public ImpressionData(String adNetwork, String placement, Double revenue) {
        mAdNetwork = adNetwork;
        mPlacement = placement;
        mRevenue = revenue;
    }

    public Double getRevenue() {
        return mRevenue;
    }

    public String getAdNetwork() {
        return mAdNetwork;
    }

    public JSONObject getAllData() {
        JSONObject all = new JSONObject();
        try {
            all.put("adUnit", "rewarded_video");
            all.put("adNetwork", mAdNetwork);
            all.put("placement", mPlacement);
            all.put("revenue", mRevenue);
        } catch (JSONException e) {
            // put with a non-null String key does not throw
        }
        return all;
    }

    @Override
    public String toString() {
        return getAllData().toString();
    }
}
