// Stand-in for the Google AdMob SDK (com.google.android.gms.ads.OnUserEarnedRewardListener): told when the
// user has watched a rewarded ad through.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
