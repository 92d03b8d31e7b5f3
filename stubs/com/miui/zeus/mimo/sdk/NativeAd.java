// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): a self-rendered ad. A load is answered on the main thread with
// the plain ad's data; the host draws it, the registered view on screen is the show, a tap on it the click.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import standin.PlainAd;

public class NativeAd {
    private ViewGroup adView;

    public void load(String tagId, NativeAdLoadListener listener) {
        if (MimoStandIn.refused(tagId, listener::onAdLoadFailed)) return;
        PlainAd.post(() -> listener.onAdLoadSuccess(new NativeAdData()));
    }

    public void registerAdView(ViewGroup view, NativeAdInteractionListener listener) {
        adView = view;
        PlainAd.onShown(view, listener::onAdShow);
        view.setOnClickListener(v -> listener.onAdClick());
    }

    public void destroy() {
        if (adView != null) adView.setOnClickListener(null);
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
