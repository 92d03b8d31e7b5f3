/*
 * Events for an interstitial ad: display, close and click, errors, and whether rendering succeeded
 * or failed.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import cn.net.dalralor.adsdk.ad.AdError;

public interface IAggrInterstitialListener {


    /** 广告展示回调 */
    void onAdShow();

    /** 广告关闭回调 */
    void onAdClosed();

    /** 广告点击回调 */
    void onAdClicked();

    /** 广告错误回调 */
    void onError(AdError e);
    /** 渲染成功回调 */
    void onRenderSuccess();

    /** 渲染失败回调 */
    void onRenderFail(AdError e);
}
