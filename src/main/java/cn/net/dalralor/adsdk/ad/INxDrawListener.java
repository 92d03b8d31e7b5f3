package cn.net.dalralor.adsdk.ad;

import android.view.View;

import java.util.List;

/**
 * 信息流视频广告监听
 */
public interface INxDrawListener extends INxBaseListener {

    /**
     * 信息流视频广告加载完成
     * @param videoVodList 加载完成的素材
     */
    void onAdLoaded(List<INxDrawVodListener> videoVodList);

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * 广告渲染成功 (加载得到广告画面)
     * @param mediaView 广告View
     * @param width 渲染宽
     * @param height 渲染高
     */
    void onRenderSuccess(View mediaView, float width, float height);

    /**
     * 广告渲染失败
     * @param error 错误码和原因
     */
    void onRenderFail(AdError error);

}
