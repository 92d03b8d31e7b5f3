package cn.net.dalralor.mobius.ad;

import cn.net.dalralor.mobius.AdEventListener;

/**
 * 开屏广告回调
 */
public interface NxAdSplashListener extends AdEventListener {

    void onAdLoaded();

    /**
     * Called when the load ends without an ad; code and msg carry the reason.
     */
    void onNoAd(int code, String msg);

    /** 加载超过 timeout 仍无结果 */
    void onTimeout();

    /** 倒计时，参数为剩余毫秒数 */
    void onAdTick(long millis);

    void onAdSkip();

    /** 倒计时结束 */
    void onTimeOver();
}
