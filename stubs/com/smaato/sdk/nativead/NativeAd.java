// Stand-in for the Smaato SDK (com.smaato.sdk.nativead.NativeAd): loads a native ad that the app renders
// itself through NativeAdRenderer.
package com.smaato.sdk.nativead;

import com.smaato.sdk.core.StandIn;

public class NativeAd {
    public static void loadAd(String adSpaceId, final Listener listener) {
        final NativeAd ad = new NativeAd();
        StandIn.load(adSpaceId, NativeAdError.INTERNAL_ERROR, NativeAdError.INVALID_REQUEST,
                () -> listener.onAdLoaded(ad, new NativeAdRenderer(ad, listener)),
                error -> listener.onAdFailedToLoad(ad, error));
    }

    public interface Listener {
        void onAdLoaded(NativeAd ad, NativeAdRenderer renderer);

        void onAdFailedToLoad(NativeAd ad, NativeAdError error);

        void onAdImpressed(NativeAd ad);

        void onAdClicked(NativeAd ad);
    }
}
