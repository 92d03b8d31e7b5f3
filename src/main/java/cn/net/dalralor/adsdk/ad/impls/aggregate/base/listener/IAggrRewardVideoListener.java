/*
 * Events for a rewarded video ad: display, completion, skip, close, click and errors, plus
 * onAdReward when the reward is granted.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import cn.net.dalralor.adsdk.ad.AdError;

public interface IAggrRewardVideoListener {


    /** 广告展示回调 */
    void onAdShow();

    /** 播放完毕 */
    void onVideoComplete();

    /** 视频跳过 */
    void onSkippedVideo();

    /** 广告关闭回调 */
    void onAdClose();

    /** 广告点击回调 */
    void onAdClicked();

    /** 广告错误回调 */
    void onError(AdError adError);

    /** 广告奖励回调 */
    void onAdReward();
}
