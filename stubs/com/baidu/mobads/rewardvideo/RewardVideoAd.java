// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): a reward video ad, the simulated
// video of VideoAd; playing it to the end completes it.
package com.baidu.mobads.rewardvideo;

import android.content.Context;

public class RewardVideoAd extends VideoAd {

    /**
     * flag (true from the adapter) changes nothing for the simulated video.
     */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean flag) {
        super(context, adPlaceId, listener);
    }

    public boolean isReady() {
        return ready;
    }

    public interface RewardVideoAdListener extends Listener {
    }
}
