package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import cn.net.dalralor.adsdk.ad.AdError;

/**
 * Show-side events for a splash ad. onAdTick reports the countdown in seconds.
 */
public interface IAggrSplashListener {


    /** 广告展示回调 */
    void onAdShow();

    /** 广告关闭回调 */
    void onAdClosed();

    /** 广告点击回调 */
    void onAdClicked();

    /** 广告错误回调 */
    void onError(AdError error);

    /** 显示广告时的倒计时回调 */
    void onAdTick(int seconds);
}
