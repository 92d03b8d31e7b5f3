// Stand-in for the Google AdMob SDK (com.google.android.gms.ads.rewarded.RewardItem): the reward earned
// (the adapter reads nothing from it).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
