// Stand-in for the Tencent GDT ad SDK (com.qq.e): a splash ad. fetchAdOnly() is answered on the main thread; showAd()
// puts the plain ad into the container, and once on screen it ticks each second for SPLASH_MS and is
// dismissed, or earlier by the host's skip view (or its own "×" when there is none). Showing
// before a load does nothing.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.GdtStandIn;

import standin.PlainAd;

public class SplashAD {
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded, done;

    /**
     * The answer comes at once, so the fetch delay never runs out.
     */
    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        PlainAd.answer(GdtStandIn.refusal(posId), () -> {
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + GdtStandIn.EXPIRE_MS);
        }, listener::onNoAD);
    }

    public void showAd(ViewGroup container) {
        if (!loaded) return;
        View view = GdtStandIn.AD.view(activity, v -> listener.onADClicked(), skipView == null ? v -> dismiss() : null);
        if (skipView != null) skipView.setOnClickListener(v -> dismiss());
        PlainAd.onShown(view, () -> {
            listener.onADPresent();
            listener.onADExposure();
            tick(PlainAd.SPLASH_MS);
        });
        container.addView(view);
    }

    private void tick(long left) {
        if (done) return;
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        PlainAd.later(1000, () -> tick(left - 1000));
    }

    private void dismiss() {
        if (done) return;
        done = true;
        listener.onADDismissed();
    }
}
