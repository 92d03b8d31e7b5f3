package cn.net.dalralor.mobius.ad;

import cn.net.dalralor.mobius.AdEventListener;

/**
 * 激励视频广告回调
 */
public interface NxAdRewardVideoListener extends AdEventListener {

    void onAdLoaded();

    void onNoAd(int code, String msg);

    void onVideoCached();

    void onVideoComplete();

    void onReward();

    void onAdClose();
}
