// Stand-in for the Google AdMob SDK (com.google.android.gms.ads): not an AdMob class, what the stand-in classes have
// of their own (init state, load errors, the plain ad's look, the full-screen ad); the rest is the shared standin.PlainAd.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.PlainAd;

public final class StandIn {
    public static final PlainAd AD = new PlainAd("Ad (AdMob)", 0xFF1A73E8);
    static Context context;

    private StandIn() {
    }

    /** The load error for unitId, or null when the load may go on. */
    public static LoadAdError check(String unitId) {
        if (context == null) return new LoadAdError(0, "MobileAds is not initialized");
        if (unitId == null || unitId.isEmpty()) return new LoadAdError(1, "Invalid ad unit id");
        return null;
    }

    /** Answers a full-screen ad load on the main thread: the error, or the ad. */
    public static <T> void load(String unitId, final AdLoadCallback<T> callback, final T ad) {
        PlainAd.answer(check(unitId), () -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }

    /** Shows a full-screen ad over the activity with a close control; beforeClose (may be null) runs on close. */
    public static void show(Activity a, final FullScreenContentCallback cb, final Runnable beforeClose) {
        FrameLayout f = PlainAd.closable(a, AD.word(a, () -> {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }, cb::onAdClicked), "×", () -> {
            if (beforeClose != null) beforeClose.run();
            cb.onAdDismissedFullScreenContent();
        });
        f.setBackgroundColor(Color.BLACK);
        ((TextView) f.getChildAt(1)).setTextSize(24);
        a.addContentView(f, new ViewGroup.LayoutParams(-1, -1));
    }
}
