// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.InterstitialAd): a full-screen ad over the
// activity once loaded, closed by its close control.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        StandIn.load(adId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, code -> adListener.onAdFailed(code));
    }

    /** Shows nothing until a load has succeeded. */
    public void show(Activity activity) {
        if (!loaded) return;
        StandIn.AD.showFull(activity, () -> adListener.onAdImpression(), () -> adListener.onAdClicked(), () -> adListener.onAdClosed());
    }
}
