// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a full-screen video ad; showing plays the simulated video.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    /**
     * A plain ad does not expire.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsAdVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        KsStandIn.AD.video(activity, l::onVideoPlayStart, v -> l.onAdClicked(), l::onVideoPlayEnd, l::onSkippedVideo, l::onPageDismiss);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
