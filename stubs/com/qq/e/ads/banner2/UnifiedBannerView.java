// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.banner2.UnifiedBannerView): a banner view. loadAD() is
// answered on the main thread; the loaded view is the plain ad: being on screen is the exposure, a click on
// it the click, its "×" removes it and is the close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = GDTAdSdk.isInitSuccess() ? GdtStandIn.refusal(posId) : new AdError(2, "SDK not initialized");
        GdtStandIn.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            GdtStandIn.fill(this, v -> listener.onADClicked(), v -> {
                if (getParent() == null) return;
                ((ViewGroup) getParent()).removeView(this);
                listener.onADClosed();
            });
            GdtStandIn.onShown(this, listener::onADExposure);
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
