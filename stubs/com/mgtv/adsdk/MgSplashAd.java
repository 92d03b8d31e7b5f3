// Stand-in for the Mango TV ad SDK (com.mgtv.adsdk): a loaded splash ad, shown in a container under a skip
// control that closes it.
package com.mgtv.adsdk;

import android.view.ViewGroup;

public class MgSplashAd {
    MgSplashAd() {
    }

    public void show(ViewGroup container, MgAdListener listener) {
        container.removeAllViews();
        container.addView(MgAdSdk.closable(container.getContext(), listener, "Skip"), new ViewGroup.LayoutParams(-1, -1));
    }
}
