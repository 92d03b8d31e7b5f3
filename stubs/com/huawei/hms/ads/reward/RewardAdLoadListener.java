// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.reward.RewardAdLoadListener): result of a load.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
