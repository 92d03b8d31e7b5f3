// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.banner2.UnifiedBannerView): a banner view. loadAD() is
// answered on the main thread; the loaded view is the plain ad: being on screen is the exposure, a click on
// it the click, its "×" removes it and is the close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.GdtStandIn;

import standin.PlainAd;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.answer(GdtStandIn.refusal(posId), () -> {
            removeAllViews();
            GdtStandIn.AD.fill(this, v -> listener.onADClicked(), v -> {
                if (getParent() == null) return;
                ((ViewGroup) getParent()).removeView(this);
                listener.onADClosed();
            });
            PlainAd.onShown(this, listener::onADExposure);
            listener.onADReceive();
        }, listener::onNoAD);
    }

    public void destroy() {
        removeAllViews();
    }
}
