package cn.net.dalralor.adsdk.ad;

import java.util.List;

/**
 * Delivers the loaded native ads as a list.
 */
public interface INxNativeListener extends INxBaseListener{
    /**
     * 广告加载完成
     * @param ad 广告数据集合
     */
    void onAdLoaded(List<NxNativeAd> ad);

    /**
     * 广告关闭回调
     */
    void onAdClose();

}
