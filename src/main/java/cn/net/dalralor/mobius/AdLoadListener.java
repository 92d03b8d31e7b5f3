package cn.net.dalralor.mobius;

import cn.net.dalralor.mobius.ad.NxAdResponse;

import java.util.List;

/**
 * 广告加载结果回调，在主线程调用
 */
public interface AdLoadListener {

    void onNoAd(int code, String msg);

    /**
     * The list can be empty. The splash and reward video loaders treat an empty list as no ad,
     * code 1004.
     */
    void onAdLoaded(List<NxAdResponse> ads);
}
