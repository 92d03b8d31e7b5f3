// Stand-in for the Smaato SDK (com.smaato.sdk.rewarded.RewardedInterstitialAd): a loaded rewarded ad, shown
// full-screen over the activity; the reward is earned when the user closes it after it was shown.
package com.smaato.sdk.rewarded;

import android.app.Activity;

import com.smaato.sdk.core.StandIn;

public class RewardedInterstitialAd {
    private final EventListener listener;

    RewardedInterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandIn.AD.showFull(activity, () -> listener.onAdStarted(this), () -> listener.onAdClicked(this), () -> {
            listener.onAdReward(this);
            listener.onAdClosed(this);
        });
    }
}
