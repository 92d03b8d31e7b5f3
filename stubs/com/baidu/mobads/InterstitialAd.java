// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): an interstitial ad. A load is answered on the
// main thread; showAd opens the plain ad in a dialog; a click on it is the click, its "×" dismisses.
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import standin.PlainAd;

public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;
    private Dialog dialog;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlainAd.answer(BdStandIn.refusal(adPlaceId), () -> {
            ready = true;
            listener.onAdReady();
        }, refusal -> listener.onAdFailed(refusal));
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        dialog = BdStandIn.AD.dialog(activity, v -> listener.onAdClick(this), listener::onAdDismissed);
        PlainAd.post(listener::onAdPresent);
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        ready = false;
    }
}
