// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): what its stand-in ads have of their own, the load check and the
// plain ad's look; the rest is the shared standin.PlainAd.
package com.kwad.sdk.api;

import android.text.TextUtils;

import java.util.function.BiConsumer;

import standin.PlainAd;

final class KsStandIn {
    static final int REFUSED = 1;
    static final PlainAd AD = new PlainAd("Ad", 0xFFE0603A);

    /**
     * Posts the error and returns true when the SDK would refuse this scene.
     */
    static boolean refused(KsScene scene, BiConsumer<Integer, String> onError) {
        return PlainAd.refused(REFUSED, KsAdSDK.config == null || TextUtils.isEmpty(KsAdSDK.config.appId) ? "sdk not initialised"
                : scene.posId <= 0 ? "invalid posId " + scene.posId : null, onError);
    }
}
