/*
 * Click, exposure and error callbacks extended by the format-specific ad listeners.
 */
package cn.net.dalralor.adsdk.ad;

public interface INxBaseListener {
    /**
     * 广告点击回调
     */
    void onAdClicked();

    /**
     * 广告曝光回调
     */
    void onAdShow();

    /**
     * 广告错误回调
     */
    void onError(AdError error);
}
