// Stand-in for the Tencent GDT ad SDK (com.qq.e): events of an interstitial / full-screen ad.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();

    void onADOpened();
}
