// Stand-in for the Google AdMob SDK (com.google.android.gms.ads.FullScreenContentCallback): events of a
// shown full-screen ad, all optional.
package com.google.android.gms.ads;

/**
 * AdMob's onAdFailedToShowFullScreenContent is not declared here, so overriding it will not
 * compile.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
