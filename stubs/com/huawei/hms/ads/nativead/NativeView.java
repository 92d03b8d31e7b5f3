// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.nativead.NativeView): the app-built view of a
// native ad; once given the ad it reports the impression when on screen and a click when clicked.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import standin.PlainAd;

public class NativeView extends FrameLayout {
    public NativeView(Context context) {
        super(context);
    }

    public void setNativeAd(final NativeAd ad) {
        PlainAd.onShown(this, () -> {
            if (!ad.destroyed) ad.adListener.onAdImpression();
        });
        setOnClickListener(v -> {
            if (!ad.destroyed) ad.adListener.onAdClicked();
        });
    }
}
