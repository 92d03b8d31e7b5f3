// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): a full-screen video ad, the simulated
// video of VideoAd; closing it before the end is a skip.
package com.baidu.mobads.rewardvideo;

import android.content.Context;

public class FullScreenVideoAd extends VideoAd {
    private final FullScreenVideoAdListener listener;

    /**
     * flag (true from the adapter) changes nothing for the simulated video.
     */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean flag) {
        super(context, adPlaceId, listener);
        this.listener = listener;
    }

    @Override
    Runnable skip(long start) {
        return () -> listener.onAdSkip(played(start));
    }

    public interface FullScreenVideoAdListener extends Listener {
        void onAdSkip(float playedShare);
    }
}
