// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.splash.SplashAdDisplayListener): display events of
// a splash ad, all optional.
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
