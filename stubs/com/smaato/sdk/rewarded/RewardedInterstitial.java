// Stand-in for the Smaato SDK (com.smaato.sdk.rewarded.RewardedInterstitial): loads a rewarded ad.
package com.smaato.sdk.rewarded;

import com.smaato.sdk.core.StandIn;

public final class RewardedInterstitial {
    public static void loadAd(String adSpaceId, final EventListener listener) {
        StandIn.load(adSpaceId, RewardedError.INTERNAL_ERROR, RewardedError.INVALID_REQUEST,
                () -> listener.onAdLoaded(new RewardedInterstitialAd(listener)),
                error -> listener.onAdFailedToLoad(new RewardedRequestError(error)));
    }
}
