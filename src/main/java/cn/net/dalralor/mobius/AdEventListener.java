package cn.net.dalralor.mobius;

/**
 * 广告展示后的事件回调
 */
public interface AdEventListener {

    void onAdExposure();

    void onAdClicked();

    /**
     * The ad classes pass 1005 when show is called with no loaded ad.
     */
    void onAdError(int code, String msg);
}
