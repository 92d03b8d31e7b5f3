// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.splash.SplashView): a view that, once loaded,
// holds the plain ad under a skip control; shown when it reaches the screen, dismissed by the skip control.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

import standin.PlainAd;

public class SplashView extends FrameLayout {
    private SplashAdDisplayListener displayListener;

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        StandIn.load(adId, () -> {
            removeAllViews();
            addView(PlainAd.closable(getContext(), StandIn.AD.word(getContext(), () -> displayListener.onAdShowed(),
                    () -> displayListener.onAdClick()), "Skip", listener::onAdDismissed), new LayoutParams(-1, -1));
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
