// Stand-in for the Smaato SDK (com.smaato.sdk.interstitial.Interstitial): loads an interstitial.
package com.smaato.sdk.interstitial;

import com.smaato.sdk.core.StandIn;

public final class Interstitial {
    public static void loadAd(String adSpaceId, final EventListener listener) {
        StandIn.load(adSpaceId, InterstitialError.INTERNAL_ERROR, InterstitialError.INVALID_REQUEST,
                () -> listener.onAdLoaded(new InterstitialAd(listener)),
                error -> listener.onAdFailedToLoad(new InterstitialRequestError(error)));
    }
}
