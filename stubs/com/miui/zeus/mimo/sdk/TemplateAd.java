// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): a template (SDK-rendered) feed ad. A load is answered on the
// main thread; show puts the plain ad into the container: on screen it shows, a click on it is the
// click, its "×" removes it (dismissed). Showing before a load reports a render failure.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import standin.PlainAd;

public class TemplateAd {
    private boolean loaded;
    private View view;

    public void load(String tagId, TemplateAdLoadListener listener) {
        if (MimoStandIn.refused(tagId, listener::onAdLoadFailed)) return;
        PlainAd.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        if (!loaded) {
            PlainAd.post(() -> listener.onAdRenderFailed(MimoStandIn.REFUSED, "ad not loaded"));
            return;
        }
        view = MimoStandIn.AD.view(container.getContext(), v -> listener.onAdClick(), v -> {
            destroy();
            listener.onAdDismissed();
        });
        PlainAd.onShown(view, listener::onAdShow);
        container.addView(view);
    }

    public void destroy() {
        PlainAd.detach(view);
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdRenderFailed(int code, String message);

        void onAdClick();

        void onAdDismissed();
    }
}
