package cn.net.dalralor.adsdk.ad;

/**
 * describe：初始化回调
 */
public interface INxInitCompleteListener {

    /**
     * 初始化完成
     */
    void onInitComplete();
}
