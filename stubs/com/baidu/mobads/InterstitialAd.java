// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): an interstitial ad. A load is answered on the
// main thread; showAd opens the plain ad in a dialog; a click on it is the click, its "×" dismisses.
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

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
        String refusal = BdStandIn.refusal(adPlaceId);
        BdStandIn.post(() -> {
            if (refusal != null) {
                listener.onAdFailed(refusal);
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        dialog = BdStandIn.dialog(activity, v -> listener.onAdClick(this), listener::onAdDismissed);
        BdStandIn.post(listener::onAdPresent);
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        ready = false;
    }
}
