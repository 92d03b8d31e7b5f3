// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.reward.Reward): the reward earned (the adapter
// reads nothing from it).
package com.huawei.hms.ads.reward;

public interface Reward {
}
