// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): an interstitial ad. A load is answered on the main thread;
// show opens the plain ad in a dialog: a click on it is the click, its "×" closes it. Showing
// before a load reports a render failure.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;

import standin.PlainAd;

public class InterstitialAd {
    private boolean loaded;
    private Dialog dialog;

    public void loadAd(String tagId, InterstitialAdLoadListener listener) {
        if (MimoStandIn.refused(tagId, listener::onAdLoadFailed)) return;
        PlainAd.post(() -> {
            loaded = true;
            listener.onAdLoadSuccess();
        });
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        if (!loaded) {
            PlainAd.post(() -> listener.onRenderFail(MimoStandIn.REFUSED, "ad not loaded"));
            return;
        }
        dialog = MimoStandIn.AD.dialog(activity, v -> listener.onAdClick(), listener::onAdClosed);
        PlainAd.post(listener::onAdShow);
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        loaded = false;
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdClosed();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onAdShow();

        void onRenderFail(int code, String message);
    }
}
