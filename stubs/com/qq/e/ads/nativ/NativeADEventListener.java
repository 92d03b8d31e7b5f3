// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeADEventListener): events of a bound native ad.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
