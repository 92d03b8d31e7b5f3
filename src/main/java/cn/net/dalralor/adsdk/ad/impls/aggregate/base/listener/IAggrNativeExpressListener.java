package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import cn.net.dalralor.adsdk.ad.AdError;

/**
 * Express ad events. close and renderFail pass the ad object so the caller can tell which item in
 * a list they refer to.
 */
public interface IAggrNativeExpressListener {


    /** 广告展示回调 */
    void onAdShow();

    /** 广告关闭回调 */
    void onAdClose(Object ad);

    /** 广告点击回调 */
    void onAdClicked();

    /** 广告错误回调 */
    void onError(AdError adError);

    /** 渲染失败
     * @param ad feed ad对象
     * @param error 错误信息
     */
    void onRenderFail(Object ad, AdError error);
}
