// Stand-in for the Mango TV ad SDK (com.mgtv.adsdk): loads one ad of a position.
package com.mgtv.adsdk;

import android.content.Context;

public class MgAdLoader {
    private final Context context;
    private final String posId;

    public MgAdLoader(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void loadSplash(MgLoadListener<MgSplashAd> listener) {
        MgAdSdk.load(posId, new MgSplashAd(), listener);
    }

    public void loadExpress(MgLoadListener<MgExpressView> listener) {
        MgAdSdk.load(posId, new MgExpressView(context), listener);
    }

    public void loadNative(MgLoadListener<MgNativeData> listener) {
        MgAdSdk.load(posId, new MgNativeData(), listener);
    }
}
