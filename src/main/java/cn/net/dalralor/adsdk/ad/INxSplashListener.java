package cn.net.dalralor.adsdk.ad;

/**
 * description: 开屏广告监听
 */
public interface INxSplashListener extends INxBaseListener {

    /**
     * 广告加载完成回调
     */
    void onAdLoaded();

    /**
     * 广告关闭回调
     */
    void onAdClosed();

    /**
     * 开屏广告剩余时间回调
     * @param secondsUntilFinished 剩余时间
     */
    void onAdTick(int secondsUntilFinished);

    /**
     * 开屏广告跳过回调
     */
    void onAdSkip();

}
