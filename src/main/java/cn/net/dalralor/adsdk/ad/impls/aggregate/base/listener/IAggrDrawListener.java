/*
 * Events for a draw-style ad: exposure, close and click, the render outcome with the rendered view
 * and its size, and general errors.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import android.view.View;

import cn.net.dalralor.adsdk.ad.AdError;

public interface IAggrDrawListener {
    /** 广告曝光回调 */
    void onAdShow();

    /** 广告关闭回调 */
    void onAdClose();

    /** 广告点击回调 */
    void onAdClicked();

    /** 渲染成功回调 */
    void onRenderSuccess(View view, float width, float height);

    /** 渲染失败回调 */
    void onRenderFail(AdError error);

    void onError(AdError error);
}
