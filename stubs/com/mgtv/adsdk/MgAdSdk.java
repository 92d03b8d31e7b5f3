// Stand-in for the Mango TV (芒果) ad SDK, whose API is not public: a plain SDK under com.mgtv.adsdk.
// Initialisation records the app id; loads made before it fail. The package-private helpers below are what the
// other stand-in classes have of their own (load errors, the plain ad with its close control); the rest is the
// shared standin.PlainAd.
package com.mgtv.adsdk;

import android.content.Context;
import android.widget.FrameLayout;

import standin.PlainAd;

public class MgAdSdk {
    static final PlainAd AD = new PlainAd("Ad (芒果)", 0xFFFF6A00);
    static String appId;

    public static void init(Context context, String appId) {
        MgAdSdk.appId = appId;
    }

    /** Answers a load on the main thread: ad, or error 1001 (not initialised) / 1002 (no position id). */
    static <T> void load(String posId, final T ad, final MgLoadListener<T> listener) {
        PlainAd.answer(appId == null ? (Integer) 1001 : posId == null || posId.isEmpty() ? (Integer) 1002 : null, () -> listener.onAdLoaded(ad),
                code -> listener.onAdError(code, code == 1001 ? "MgAdSdk is not initialized" : "position id is empty"));
    }

    /** The plain ad (shown, clicked) under a close control; the control removes the frame, then reports the close. */
    static FrameLayout closable(Context c, final MgAdListener listener, String closeText) {
        return PlainAd.closable(c, AD.word(c, listener::onAdShow, listener::onAdClick), closeText, listener::onAdClose);
    }
}
