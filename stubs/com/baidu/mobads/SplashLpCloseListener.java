// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): events of a splash ad.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onADLoaded();

    void onLpClosed();
}
