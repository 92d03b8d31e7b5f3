package cn.net.dalralor.adsdk.ad;

/**
 * description:插屏广告监听
 */
public interface INxInterstitialListener extends INxBaseListener{
    /**
     * 广告加载完成回调
     */
    void onAdLoaded();

    /**
     * 广告渲染成功 (加载得到广告画面)
     *
     */
    void onRenderSuccess();

    /**
     * 广告渲染失败
     * @param error 错误码和原因
     */
    void onRenderFail(AdError error);

    /**
     * 广告关闭回调
     */
    void onAdClosed();

}
