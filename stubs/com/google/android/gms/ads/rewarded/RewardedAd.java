// Stand-in for the Google AdMob SDK (com.google.android.gms.ads.rewarded.RewardedAd): a full-screen ad whose
// reward is earned when the user closes it after it was shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;

public class RewardedAd {
    private FullScreenContentCallback callback;

    /**
     * Context and request go unused here, unlike in AdMob.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        StandIn.load(adUnitId, loadCallback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        StandIn.show(activity, callback, () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
