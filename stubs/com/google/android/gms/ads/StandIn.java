// Stand-in for the Google AdMob SDK (com.google.android.gms.ads): not an AdMob class, the plumbing the
// stand-in classes share (init state, answers on the main thread, the plain ad view and the full-screen ad).
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandIn {
    static Context context;

    private StandIn() {
    }

    /** The load error for unitId, or null when the load may go on. */
    public static LoadAdError check(String unitId) {
        if (context == null) return new LoadAdError(0, "MobileAds is not initialized");
        if (unitId == null || unitId.isEmpty()) return new LoadAdError(1, "Invalid ad unit id");
        return null;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers a full-screen ad load on the main thread: the error, or the ad. */
    public static <T> void load(String unitId, final AdLoadCallback<T> callback, final T ad) {
        final LoadAdError error = check(unitId);
        post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(ad);
        });
    }

    /** The ad itself: a word on a solid background; onShow runs once it is on screen, onClick on each click. */
    public static TextView adView(Context c, Runnable onShow, final Runnable onClick) {
        TextView v = new TextView(c);
        v.setText("Ad (AdMob)");
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF1A73E8);
        v.setGravity(Gravity.CENTER);
        whenShown(v, onShow);
        if (onClick != null) v.setOnClickListener(x -> onClick.run());
        return v;
    }

    /** Runs r (on the main thread) once v is attached to a window. */
    public static void whenShown(View v, final Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Shows a full-screen ad over the activity with a close control; beforeClose (may be null) runs on close. */
    public static void show(Activity a, final FullScreenContentCallback cb, final Runnable beforeClose) {
        final FrameLayout f = new FrameLayout(a);
        f.setBackgroundColor(Color.BLACK);
        f.addView(adView(a, () -> {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }, cb::onAdClicked), new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(a);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(x -> {
            if (f.getParent() == null) return;
            ((ViewGroup) f.getParent()).removeView(f);
            if (beforeClose != null) beforeClose.run();
            cb.onAdDismissedFullScreenContent();
        });
        f.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        a.addContentView(f, new ViewGroup.LayoutParams(-1, -1));
    }
}
