// Stand-in for the Google AdMob SDK (com.google.android.gms.ads.AdView): a banner view that, once loaded,
// shows the plain ad at its size; impression when it reaches the screen, click when it is clicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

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

    public void loadAd(AdRequest request) {
        final LoadAdError error = StandIn.check(adUnitId);
        StandIn.post(() -> {
            if (error != null) {
                adListener.onAdFailedToLoad(error);
                return;
            }
            float d = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(StandIn.adView(getContext(), () -> adListener.onAdImpression(), () -> adListener.onAdClicked()),
                    new LayoutParams((int) (adSize.getWidth() * d), (int) (adSize.getHeight() * d)));
            adListener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
