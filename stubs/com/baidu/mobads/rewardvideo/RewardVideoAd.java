// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): a reward video ad. A load is answered on the
// main thread (the video counts as downloaded); show() plays the simulated video in the activity it
// was made with, and playing it to the end completes it.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.baidu.mobads.BdStandIn;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    /**
     * flag (true from the adapter) changes nothing for the simulated video.
     */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean flag) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        String refusal = BdStandIn.refusal(adPlaceId);
        BdStandIn.post(() -> {
            if (refusal != null) {
                listener.onAdFailed(refusal);
            } else {
                ready = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        long start = SystemClock.uptimeMillis();
        BdStandIn.video((Activity) context, listener::onAdShow, v -> listener.onAdClick(), listener::playCompletion,
                null, () -> listener.onAdClose(BdStandIn.played(start)));
    }

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playedShare);

        void onAdFailed(String reason);
    }
}
