// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): a banner ad. A load is answered on the main thread; showAd
// puts the plain ad into the container: rendered, on screen it shows, a click on it is the click,
// its "×" removes it (dismiss). Showing before a load reports a render failure.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.PlainAd;

public class BannerAd {
    private boolean loaded;
    private View view;

    public void loadAd(String tagId, BannerLoadListener listener) {
        if (MimoStandIn.refused(tagId, listener::onAdLoadFailed)) return;
        PlainAd.post(() -> {
            loaded = true;
            listener.onBannerAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        if (!loaded) {
            PlainAd.post(() -> listener.onRenderFail(MimoStandIn.REFUSED, "ad not loaded"));
            return;
        }
        view = MimoStandIn.AD.view(activity, v -> listener.onAdClick(), v -> {
            destroy();
            listener.onAdDismiss();
        });
        PlainAd.post(listener::onRenderSuccess);
        PlainAd.onShown(view, listener::onAdShow);
        container.addView(view);
    }

    public void destroy() {
        PlainAd.detach(view);
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onRenderSuccess();

        void onRenderFail(int code, String message);

        void onAdClick();

        void onAdDismiss();
    }
}
