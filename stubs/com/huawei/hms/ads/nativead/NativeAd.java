// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.nativead.NativeAd): a loaded native ad; its
// impression and clicks are reported through the loader's AdListener once a NativeView shows it.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    final AdListener adListener;
    boolean destroyed;

    NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fixed title here, where Huawei returns the loaded ad's own.
     */
    public String getTitle() {
        return "Ad (Huawei)";
    }

    public void destroy() {
        destroyed = true;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
