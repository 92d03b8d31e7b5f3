package cn.net.dalralor.adsdk.ad;

/**
 * description:激励广告事件监听
 */
public interface INxRewardVideoListener extends INxBaseListener {

    /**
     * 广告加载完成回调
     */
    void onAdLoaded();

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * 视频广告播放结束回调
     */
    void onVideoComplete();

    /**
     * 视频广告跳过操作回调
     */
    void onSkippedVideo();
    /**
     * 激励视频广告的奖励回调，奖励成功后回调
     */
    void onAdReward();

}
