/*
 * Banner callbacks adding load completion and close to the shared events.
 */
package cn.net.dalralor.adsdk.ad;

/**
 * describe：Banner广告事件回调
 */
public interface INxBannerListener extends INxBaseListener{

    void onAdLoaded();

    void onAdClose();

}
