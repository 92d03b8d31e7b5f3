// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.reward.RewardAdStatusListener): events of a shown
// rewarded ad, all optional.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdClosed() {
    }
}
