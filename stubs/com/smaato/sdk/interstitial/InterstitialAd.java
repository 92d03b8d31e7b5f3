// Stand-in for the Smaato SDK (com.smaato.sdk.interstitial.InterstitialAd): a loaded interstitial, shown
// full-screen over the activity and closed by its close control.
package com.smaato.sdk.interstitial;

import android.app.Activity;

import com.smaato.sdk.core.StandIn;

public class InterstitialAd {
    private final EventListener listener;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandIn.AD.showFull(activity, () -> listener.onAdImpression(this), () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
    }
}
