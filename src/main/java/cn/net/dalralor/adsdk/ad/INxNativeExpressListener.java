package cn.net.dalralor.adsdk.ad;

import java.util.List;

/**
 * Close and render-fail callbacks carry the ad they refer to.
 */
public interface INxNativeExpressListener extends INxBaseListener{
    /**
     * 广告加载完成
     * @param ad 广告数据
     */
    void onAdLoaded(List<NxNativeExpressAd> ad);

    /**
     * 广告关闭回调
     * @param ad 广告实体
     */
    void onAdClose(NxNativeExpressAd ad);

    /**
     * 广告渲染失败
     * @param ad 广告实体
     */
    void onRenderFail(NxNativeExpressAd ad,AdError error);

}
