/*
 * Callbacks a banner adapter fires to report display, close, click and errors to its owner.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import cn.net.dalralor.adsdk.ad.AdError;

public interface IAggrBannerListener {

    /** 广告展示回调 */
    void onAdShow();

    /** 广告关闭回调 */
    void onAdClose();

    /** 广告点击回调 */
    void onAdClicked();

    /** 广告错误回调 */
    void onError(AdError error);

}
