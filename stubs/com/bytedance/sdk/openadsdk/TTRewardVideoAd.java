// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): a reward video ad; showing plays the simulated video, and watching it
// to the end verifies the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        TTStandIn.AD.video(activity, l::onAdShow, v -> l.onAdVideoBarClick(), () -> {
            l.onVideoComplete();
            // The reward is always 1 with an empty name here; the real SDK reports the reward set
            // up for the code id.
            l.onRewardVerify(true, 1, "", 0, "");
        }, l::onSkippedVideo, l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdVideoBarClick();

        void onAdShow();

        void onAdClose();

        void onVideoError();

        void onVideoComplete();

        void onSkippedVideo();

        void onRewardVerify(boolean verified, int amount, String name, int code, String message);
    }
}
