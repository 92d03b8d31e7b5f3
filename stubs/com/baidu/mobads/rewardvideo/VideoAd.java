// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): not a Baidu class, the simulated
// video ad that FullScreenVideoAd and RewardVideoAd share. A load is answered on the main thread (the video counts as
// downloaded); show() plays the simulated video in the activity it was made with, and playing it to the end completes
// it. Showing before a load does nothing.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.baidu.mobads.BdStandIn;

import standin.PlainAd;

abstract class VideoAd {
    private final Context context;
    private final String adPlaceId;
    private final Listener listener;
    boolean ready;

    VideoAd(Context context, String adPlaceId, Listener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        PlainAd.answer(BdStandIn.refusal(adPlaceId), () -> {
            ready = true;
            listener.onVideoDownloadSuccess();
        }, listener::onAdFailed);
    }

    public void show() {
        if (!ready) return;
        ready = false;
        long start = SystemClock.uptimeMillis();
        BdStandIn.AD.video((Activity) context, listener::onAdShow, v -> listener.onAdClick(), listener::playCompletion,
                skip(start), () -> listener.onAdClose(played(start)));
    }

    /**
     * What a close before the end runs ahead of onAdClose; null: nothing.
     */
    Runnable skip(long start) {
        return null;
    }

    /**
     * Share (0..1) of the simulated video played since start (an uptimeMillis value).
     */
    static float played(long start) {
        return Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) PlainAd.VIDEO_MS);
    }

    interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playedShare);

        void onAdFailed(String reason);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
