// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): a full-screen video ad; showing plays the simulated video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        TTStandIn.AD.video(activity, l::onAdShow, v -> l.onAdVideoBarClick(), l::onVideoComplete, l::onSkippedVideo, l::onAdClose);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdVideoBarClick();

        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
