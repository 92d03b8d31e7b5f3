// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): a reward video ad. A load is answered on the main thread;
// showAd plays the simulated video, and watching it to the end grants the reward. Showing before a
// load reports a failure.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;

import standin.PlainAd;

public class RewardVideoAd {
    private boolean loaded;
    private Dialog dialog;

    public void loadAd(String tagId, RewardVideoLoadListener listener) {
        if (MimoStandIn.refused(tagId, listener::onAdLoadFailed)) return;
        PlainAd.post(() -> {
            loaded = true;
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!loaded) {
            PlainAd.post(() -> listener.onAdFailed("ad not loaded"));
            return;
        }
        dialog = MimoStandIn.AD.video(activity, () -> {
            listener.onAdPresent();
            listener.onVideoStart();
        }, v -> listener.onAdClick(), () -> {
            listener.onVideoComplete();
            listener.onReward();
        }, null, listener::onAdDismissed);
    }

    public void recycle() {
        if (dialog != null) dialog.dismiss();
        loaded = false;
    }

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);

        void onAdRequestSuccess();
    }

    public interface RewardVideoInteractionListener {
        void onAdFailed(String message);

        void onAdPresent();

        void onAdClick();

        void onVideoComplete();

        void onVideoPause();

        void onVideoStart();

        void onAdDismissed();

        void onPicAdEnd();

        void onReward();
    }
}
