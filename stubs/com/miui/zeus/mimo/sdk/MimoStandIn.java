// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): what its stand-in ads have of their own, the load check
// and the plain ad's look; the rest is the shared standin.PlainAd.
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import java.util.function.BiConsumer;

import standin.PlainAd;

final class MimoStandIn {
    static final int REFUSED = 1;
    static final PlainAd AD = new PlainAd("Ad", 0xFFF57C00);

    /**
     * Posts the error and returns true when the SDK would refuse a load for this tag id.
     */
    static boolean refused(String tagId, BiConsumer<Integer, String> onError) {
        return PlainAd.refused(REFUSED, !MimoSdk.initialised ? "sdk not initialised" : TextUtils.isEmpty(tagId) ? "empty tag id" : null, onError);
    }
}
