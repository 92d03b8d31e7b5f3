// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): what its stand-in ads have of their own, the load
// check and the plain ad's look; the rest is the shared standin.PlainAd.
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

import java.util.function.BiConsumer;

import standin.PlainAd;

final class TTStandIn {
    static final int REFUSED = 1;
    static final PlainAd AD = new PlainAd("Ad", 0xFF3F7FBF);

    /**
     * Posts the error and returns true when the SDK would refuse this request.
     */
    static boolean refused(AdSlot slot, BiConsumer<Integer, String> onError) {
        return PlainAd.refused(REFUSED, TTAdSdk.config == null || TextUtils.isEmpty(TTAdSdk.config.appId) ? "sdk not initialised"
                : TextUtils.isEmpty(slot.codeId) ? "empty code id" : null, onError);
    }
}
