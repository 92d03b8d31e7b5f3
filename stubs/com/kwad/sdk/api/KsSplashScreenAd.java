// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a splash ad. On screen it shows and counts down SPLASH_MS to its end,
// unless its "×" skips first; a click on it is the click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

public class KsSplashScreenAd {
    private boolean done;

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = KsStandIn.AD.view(context, v -> listener.onAdClicked(), v -> {
            if (!done) {
                done = true;
                listener.onSkippedAd();
            }
        });
        PlainAd.onShown(view, () -> {
            listener.onAdShowStart();
            PlainAd.later(PlainAd.SPLASH_MS, () -> {
                if (!done) {
                    done = true;
                    listener.onAdShowEnd();
                }
            });
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onSkippedAd();
    }
}
