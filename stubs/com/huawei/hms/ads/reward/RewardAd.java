// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.reward.RewardAd): a full-screen ad whose reward is
// earned when the user closes it after it was shown.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        StandIn.load(adId, () -> {
            loaded = true;
            listener.onRewardedLoaded();
        }, listener::onRewardAdFailedToLoad);
    }

    /** Shows nothing until a load has succeeded. */
    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!loaded) return;
        StandIn.AD.showFull(activity, listener::onRewardAdOpened, null, () -> {
            listener.onRewarded(new Reward() {
            });
            listener.onRewardAdClosed();
        });
    }
}
