// Stand-in for the Tencent GDT ad SDK (com.qq.e): an express ad view: the plain ad. render() reports it rendered,
// being on screen is the exposure, a click on it the click, its "×" the close.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.GdtStandIn;

import standin.PlainAd;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        GdtStandIn.AD.fill(this, v -> listener.onADClicked(this), v -> listener.onADClosed(this));
        PlainAd.onShown(this, () -> listener.onADExposure(this));
    }

    /**
     * The plain ad has no video, so there are no media events.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        PlainAd.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
