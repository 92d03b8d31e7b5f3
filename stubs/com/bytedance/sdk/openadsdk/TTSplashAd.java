// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): a splash ad. On screen it counts down SPLASH_MS and reports the time
// over, unless its "×" skips first or the host took the countdown over (setNotAllowSdkCountdown).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlainAd;

public class TTSplashAd {
    private final Context context;
    private FrameLayout view;
    private boolean countdown = true, done;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = TTStandIn.AD.view(context, v -> listener.onAdClicked(v, 0), v -> finish(true));
            PlainAd.onShown(view, () -> {
                listener.onAdShow(view, 0);
                if (countdown) PlainAd.later(PlainAd.SPLASH_MS, () -> finish(false));
            });
        }
        return view;
    }

    /**
     * The host shows its own skip control, so the SDK's "×" goes and it counts nothing down.
     */
    public void setNotAllowSdkCountdown() {
        countdown = false;
        if (view != null) view.getChildAt(1).setVisibility(View.GONE);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void finish(boolean skipped) {
        if (done) return;
        done = true;
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdTimeOver();

        void onAdSkip();
    }
}
