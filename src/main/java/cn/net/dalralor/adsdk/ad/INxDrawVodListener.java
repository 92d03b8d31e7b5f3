package cn.net.dalralor.adsdk.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * 信息流视频广告素材解析回调
 */
public interface INxDrawVodListener {

    /**
     * 用于播放视频广告的View
     *
     * @param parent 父类容器
     * @return 播放视频的View
     */
    View getMediaView(ViewGroup parent);

    /**
     * 播放视频广告的View以及其它bidding需要的渲染,
     * 在渲染节点处执行 {@link  INxDrawListener#onRenderSuccess(View, float, float)}
     * 或{@link  INxDrawListener#onRenderFail(AdError)}
     *
     * @param parent 父类容器
     */
    void render(ViewGroup parent);
}
