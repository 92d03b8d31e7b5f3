// Stand-in for the Smaato SDK (com.smaato.sdk): not a Smaato class, what the stand-in classes have of their own
// (init state, load errors, the plain ad's look); the rest is the shared standin.PlainAd.
package com.smaato.sdk.core;

import java.util.function.Consumer;

import standin.PlainAd;

public final class StandIn {
    public static final PlainAd AD = new PlainAd("Ad (Smaato)", 0xFF2E7D32);
    static String publisherId;

    private StandIn() {
    }

    /** Answers a load on the main thread: loaded, or failed with the format's internal error (SDK not initialised) or invalid-request error (no ad space id). */
    public static <E> void load(String adSpaceId, E internalError, E invalidRequest, final Runnable loaded, final Consumer<E> failed) {
        PlainAd.answer(publisherId == null ? internalError : adSpaceId == null || adSpaceId.isEmpty() ? invalidRequest : null, loaded, failed);
    }
}
