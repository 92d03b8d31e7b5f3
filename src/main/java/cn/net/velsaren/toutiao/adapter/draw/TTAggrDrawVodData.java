/*
 * Holds one loaded ByteDance express draw ad and exposes it through the INxDrawVodListener
 * interface. The ad arrives through setTtNativeExpressAd, which also registers an interaction
 * listener. That listener forwards clicks, impressions and render results to the shared draw
 * listener. getMediaView supplies a FrameLayout, and render() starts SDK rendering. On success the
 * rendered view is placed in that FrameLayout, so getMediaView must be called before rendering
 * finishes for the view to appear there.
 */
package cn.net.velsaren.toutiao.adapter.draw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxDrawVodListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 头条——原生视频广告数据
 */

public class TTAggrDrawVodData implements INxDrawVodListener, TTNativeExpressAd.ExpressVideoAdListener {

    public TTNativeExpressAd ttNativeExpressAd;
    /**
     * Created on the first getMediaView call with a non-null group and reused after that; later
     * groups do not replace it.
     */
    public FrameLayout frameLayout;
    public IAggrDrawListener mDrawListener;

    public TTAggrDrawVodData(IAggrDrawListener listener) {
        this.mDrawListener = listener;
    }

    @Override
    public View getMediaView(ViewGroup group) {
        // With a null group and no earlier layout, this returns null.
        if (null == frameLayout && null != group) {
            frameLayout = new FrameLayout(group.getContext());
        }
        return frameLayout;
    }

    @Override
    public void render(ViewGroup container) {
        // Rendering is started only once an ad has been set.
        if (ttNativeExpressAd != null)
            ttNativeExpressAd.render();
    }

    public void setTtNativeExpressAd(TTNativeExpressAd ad) {
        ttNativeExpressAd = ad;
        // Each new ad gets its own interaction listener; passing null stores null and binds
        // nothing.
        bindAdListener();
    }

    private void bindAdListener() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    mDrawListener.onAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    mDrawListener.onAdShow();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtils.e("NxAdSDK", "tt express feed render error " + code + " " + msg);
                    mDrawListener.onRenderFail(AdError.ERROR_RENDER_ERR);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // If getMediaView has not yet created the layout, the view is not attached
                    // here but is still passed on with its width and height.
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(view);
                    }
                    mDrawListener.onRenderSuccess(view, width, height);
                }
            });
        }
    }

    @Override
    public void onClickRetry() {
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoAdComplete() {
    }

    @Override
    public void onVideoAdContinuePlay() {
    }

    @Override
    public void onVideoAdPaused() {
    }

    @Override
    public void onVideoAdStartPlay() {
    }

    @Override
    public void onVideoError(int what, int extra) {

    }

    @Override
    public void onVideoLoad() {

    }
}
