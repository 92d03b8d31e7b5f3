/*
 * Shows a ByteDance express banner inside a container given by the caller. The constructor creates
 * the SDK's ad loader from the activity. load() requests one ad sized in dp; on success it keeps
 * the ad, applies the auto-refresh interval and tells the load listener. show() must come after a
 * successful load. It registers this object for interaction events, binds the dislike callback and
 * starts rendering. onRenderSuccess puts the rendered view into the container. Clicks, impressions
 * and render failures go to the banner listener, and a dislike choice closes the banner and
 * empties the container.
 */
package cn.net.velsaren.toutiao.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTAggrBanner extends BaseAggrBanner implements TTNativeExpressAd.ExpressAdInteractionListener {

    public TTAdNative ttAdNative;
    /**
     * Holds the most recently loaded ad; while it is null, show() does nothing.
     */
    public TTNativeExpressAd expressAd;

    public TTAggrBanner(Activity activity, String placeId, ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener, int autoRefreshInterval, float width, float height) {
        super(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void load() {
        // Without a live, non-finishing activity no request is sent and the load listener gets
        // ERROR_NOACTIVITY.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            // The width and height arrive in pixels and are converted to dp with the current
            // density: 720 px at density 2.0 is requested as 360. A height within 0.00001 of zero
            // is sent as 0 without conversion.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(placeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(px2dp(activityRef.get(), width), Math.abs(height) < 0.00001 ? 0 : px2dp(activityRef.get(), height)) //期望模板广告view的size,单位dp,  传入的值0代表宽高自适应
                    .build();
            ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.e("NxAdSDK", "tt banner load error " + code + " " + message);
                    loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, code + " " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty result is reported as ERROR_NOAD without the platform tag,
                    // unlike the SDK error path, which carries the code and message.
                    if (list == null || list.size() == 0) {
                        loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
                    } else {
                        // An ad stored by an earlier load is released before it is replaced.
                        if (expressAd != null) {
                            expressAd.destroy();
                        }
                        expressAd = list.get(0);
                        // The SDK ad takes the auto-refresh interval unchanged from the
                        // constructor argument.
                        expressAd.setSlideIntervalTime(autoRefreshInterval);
                        loadListener._onAdLoaded();
                    }
                }
            });
        } else {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
        }
    }

    /**
     * Rounds half up to whole dp: 301 px at density 2.0 gives 151. A density of zero or less is
     * treated as 1.
     */
    private float px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        scale = scale <= 0 ? 1 : scale;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void show() {
        if (expressAd != null) {
            // The interaction listener and the dislike callback are attached before render(), so
            // the render results and later clicks come back to this object.
            expressAd.setExpressInteractionListener(this);
            bindDislike(expressAd);
            expressAd.render();
        }
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // With no activity the dislike callback is not bound, but show() still goes on to render.
        if (activityRef.get() == null) {
            return;
        }
        ad.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                LogUtils.i("NxAdSDK", "tt banner closed, reason = " + value);
                // On a dislike choice the listener hears the close first; then the ad is destroyed
                // and the container is emptied.
                bannerListener.onAdClose();
                ad.destroy();
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onAdClicked(View view, int type) {
        bannerListener.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        bannerListener.onAdShow();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtils.e("NxAdSDK", "tt banner render error " + code + " " + msg);
        // Render failures reach the listener only as ERROR_RENDER_ERR; the SDK code and message go
        // to the log.
        bannerListener.onError(AdError.ERROR_RENDER_ERR);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The old contents are cleared first, so after a reload the container holds only the
        // newest banner view.
        adContainer.removeAllViews();
        adContainer.addView(view);
    }
}
