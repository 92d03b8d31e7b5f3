// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a reward video ad; showing plays the simulated video, and watching it
// to the end verifies the reward. Without an activity it cannot play and reports a play error.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlainAd;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsAdVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        if (activity == null) {
            PlainAd.post(() -> l.onVideoPlayError(KsStandIn.REFUSED, 0));
            return;
        }
        KsStandIn.AD.video(activity, l::onVideoPlayStart, v -> l.onAdClicked(), () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
        }, null, l::onPageDismiss);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
