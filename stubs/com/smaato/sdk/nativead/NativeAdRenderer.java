// Stand-in for the Smaato SDK (com.smaato.sdk.nativead.NativeAdRenderer): gives a loaded native ad's assets
// and tracks the app's views: impression once the view is on screen, a click on each click view.
package com.smaato.sdk.nativead;

import android.view.View;

import java.util.List;

import standin.PlainAd;

public class NativeAdRenderer {
    private final NativeAd ad;
    private final NativeAd.Listener listener;

    NativeAdRenderer(NativeAd ad, NativeAd.Listener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public NativeAdAssets getAssets() {
        return new NativeAdAssets();
    }

    public void registerForImpression(View view) {
        PlainAd.onShown(view, () -> listener.onAdImpressed(ad));
    }

    public void registerForClicks(List<? extends View> views) {
        for (View v : views) {
            v.setOnClickListener(x -> listener.onAdClicked(ad));
        }
    }
}
