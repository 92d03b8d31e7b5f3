// Stand-in for the Tencent GDT ad SDK (com.qq.e): a reward video ad. A load is answered on the main thread and sets the
// expiry (0 until then); showAD() plays the simulated video in the activity it was made with, and
// watching it to the end grants the reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.GdtStandIn;

import java.util.HashMap;

import standin.PlainAd;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;

    /**
     * The simulated video has no sound, so volumeOn changes nothing.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.answer(GdtStandIn.refusal(posId), () -> {
            expireTimestamp = SystemClock.elapsedRealtime() + GdtStandIn.EXPIRE_MS;
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        GdtStandIn.AD.video((Activity) context, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, v -> listener.onADClick(), () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
        }, null, listener::onADClose);
    }
}
