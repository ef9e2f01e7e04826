// Stand-in for ironSource's com.ironsource.mediationsdk.model.Placement: a named placement and its reward.
package com.ironsource.mediationsdk.model;

/**
 * Unlike ironSource's Placement, this stub has no getRewardName or getRewardAmount, so the reward
 * shows only in toString.
 */
public class Placement {
    private final String mPlacementName;
    private final String mRewardName;
    private final int mRewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        mPlacementName = placementName;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return mPlacementName;
    }

    @Override
    public String toString() {
        return "placement name: " + mPlacementName + ", reward name: " + mRewardName
                + " , reward amount: " + mRewardAmount;
    }
}
