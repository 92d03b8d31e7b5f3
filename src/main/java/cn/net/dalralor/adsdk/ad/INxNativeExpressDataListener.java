package cn.net.dalralor.adsdk.ad;

/**
 * Render and release hooks for template native ads of type T.
 */
public interface INxNativeExpressDataListener<T> {

    /**
     * 渲染
     * @param nativeExpressAd 原生模板广告数据
     */
    void render(T nativeExpressAd);


    /**
     * 释放广告资源
     * @param nativeExpressAd 原生模板广告数据
     */
    void release(T nativeExpressAd);
}
