// Stand-in for the Google AdMob SDK (com.google.android.gms.ads.AdView): a banner view that, once loaded,
// shows the plain ad at its size; impression when it reaches the screen, click when it is clicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.PlainAd;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A missing unit id gives onAdFailedToLoad here; AdMob throws IllegalStateException instead.
     */
    public void loadAd(AdRequest request) {
        PlainAd.answer(StandIn.check(adUnitId), () -> {
            float d = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(StandIn.AD.word(getContext(), () -> adListener.onAdImpression(), () -> adListener.onAdClicked()),
                    new LayoutParams((int) (adSize.getWidth() * d), (int) (adSize.getHeight() * d)));
            adListener.onAdLoaded();
        }, error -> adListener.onAdFailedToLoad(error));
    }

    public void destroy() {
        removeAllViews();
    }
}
