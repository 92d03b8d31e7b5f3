// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads): not a Huawei class, what the stand-in classes have of
// their own (init state, load errors, the plain ad's look); the rest is the shared standin.PlainAd.
package com.huawei.hms.ads;

import android.content.Context;

import java.util.function.IntConsumer;

import standin.PlainAd;

public final class StandIn {
    public static final PlainAd AD = new PlainAd("Ad (Huawei)", 0xFFCF0A2C);
    static Context context;

    private StandIn() {
    }

    /** Answers a load on the main thread: loaded, or failed with an AdParam.ErrorCode. */
    public static void load(String adId, final Runnable loaded, final IntConsumer failed) {
        PlainAd.answer(context == null ? (Integer) AdParam.ErrorCode.INNER
                : adId == null || adId.isEmpty() ? (Integer) AdParam.ErrorCode.INVALID_REQUEST : null, loaded, failed::accept);
    }
}
