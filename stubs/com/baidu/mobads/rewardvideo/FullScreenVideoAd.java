// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): a full-screen video ad. A load is answered on
// the main thread (the video counts as downloaded); show() plays the simulated video in the activity
// it was made with. Showing before a load does nothing.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.baidu.mobads.BdStandIn;

public class FullScreenVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    /**
     * flag (true from the adapter) changes nothing for the simulated video.
     */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean flag) {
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
                loaded = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        long start = SystemClock.uptimeMillis();
        BdStandIn.video((Activity) context, listener::onAdShow, v -> listener.onAdClick(), listener::playCompletion,
                () -> listener.onAdSkip(BdStandIn.played(start)), () -> listener.onAdClose(BdStandIn.played(start)));
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playedShare);

        void onAdFailed(String reason);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdSkip(float playedShare);
    }
}
