// Stand-in for the Smaato SDK (com.smaato.sdk.rewarded.EventListener): rewarded ad load and display events.
package com.smaato.sdk.rewarded;

public interface EventListener {
    void onAdLoaded(RewardedInterstitialAd ad);

    void onAdFailedToLoad(RewardedRequestError error);

    void onAdStarted(RewardedInterstitialAd ad);

    void onAdClicked(RewardedInterstitialAd ad);

    void onAdReward(RewardedInterstitialAd ad);

    void onAdClosed(RewardedInterstitialAd ad);
}
