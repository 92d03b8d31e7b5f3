// Stand-in for the Google AdMob SDK (com.google.android.gms.ads.AdListener): banner events, all optional.
package com.google.android.gms.ads;

/**
 * AdMob's onAdOpened and onAdClosed are not declared here, so overriding them will not compile.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
