// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.AdListener): ad events, all optional.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
