package cn.net.dalralor.mobius.ad;

import cn.net.dalralor.mobius.AdEventListener;

/**
 * 横幅广告回调，在展示事件之外增加关闭
 */
public interface NxAdBannerListener extends AdEventListener {

    /**
     * Adds close. Exposure, click and error come from AdEventListener.
     */
    void onAdClose();
}
