// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): a splash ad. A load is answered on the main
// thread; show() puts the plain ad into the container, and once on screen it is dismissed after
// SPLASH_MS, or earlier by its "×". Showing before a load does nothing.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.PlainAd;

public class SplashAd {
    private final Context context;
    private final ViewGroup container;
    private final SplashLpCloseListener listener;
    private final String adPlaceId;
    private boolean loaded, done;

    /**
     * The answer comes at once, so the timeout never runs out; the flags and the request
     * parameters (null from the adapter) change nothing for the plain ad.
     */
    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adPlaceId, boolean flag1,
                    Object requestParameters, int timeout, boolean flag2, boolean flag3) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.adPlaceId = adPlaceId;
    }

    public void load() {
        PlainAd.answer(BdStandIn.refusal(adPlaceId), () -> {
            loaded = true;
            listener.onADLoaded();
        }, listener::onAdFailed);
    }

    public void show() {
        if (!loaded) return;
        View view = BdStandIn.AD.view(context, v -> listener.onAdClick(), v -> dismiss());
        PlainAd.onShown(view, () -> {
            listener.onAdPresent();
            PlainAd.later(PlainAd.SPLASH_MS, this::dismiss);
        });
        container.addView(view);
    }

    private void dismiss() {
        if (done) return;
        done = true;
        listener.onAdDismissed();
    }
}
