// Stand-in for the Smaato SDK (com.smaato.sdk.banner.widget.BannerView): a banner view that, once loaded,
// shows the plain ad at its size; impression when it reaches the screen, click when it is clicked.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.StandIn;

public class BannerView extends FrameLayout {
    private EventListener eventListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void loadAd(String adSpaceId, final BannerAdSize size) {
        StandIn.load(adSpaceId, BannerError.INTERNAL_ERROR, BannerError.INVALID_REQUEST, () -> {
            float d = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(StandIn.AD.word(getContext(), () -> eventListener.onAdImpression(this), () -> eventListener.onAdClicked(this)),
                    new LayoutParams((int) (size.width * d), (int) (size.height * d)));
            eventListener.onAdLoaded(this);
        }, error -> eventListener.onAdFailedToLoad(this, error));
    }

    public void destroy() {
        removeAllViews();
    }

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError error);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);
    }
}
