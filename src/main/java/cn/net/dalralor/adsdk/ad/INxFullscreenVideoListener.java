package cn.net.dalralor.adsdk.ad;

/**
 * description: 插屏视频广告监听
 */
public interface INxFullscreenVideoListener extends INxBaseListener {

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

}
