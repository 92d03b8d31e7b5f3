// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.banner.BannerView): a banner view that, once
// loaded, shows the plain ad at its size; impression when it reaches the screen, click when it is clicked.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize size;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.size = size;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        StandIn.load(adId, () -> {
            float d = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(StandIn.AD.word(getContext(), () -> adListener.onAdImpression(), () -> adListener.onAdClicked()),
                    new LayoutParams((int) (size.getWidth() * d), (int) (size.getHeight() * d)));
            adListener.onAdLoaded();
        }, code -> adListener.onAdFailed(code));
    }

    public void destroy() {
        removeAllViews();
    }
}
