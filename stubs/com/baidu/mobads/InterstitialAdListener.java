// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): events of an interstitial ad.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdFailed(String reason);

    void onAdDismissed();
}
