/*
 * Adapts a TTAdSdk full-screen video ad to the aggregate base. load requests an ad in the
 * configured orientation and reports success or failure to the load listener. show plays the
 * stored ad with this object as its interaction listener, and each interaction callback is
 * forwarded one-to-one to the full-screen video listener.
 */
package cn.net.velsaren.toutiao.adapter.video.fullscreen;

import android.app.Activity;

import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 全屏视频广告
 */
public class TTAggrFullscreenVideo extends BaseAggrFullscreenVideo implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public TTAdNative ttAdNative;
    /**
     * Set on a successful load; show does nothing while it is null.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    public TTAggrFullscreenVideo(Activity activity, String adId, int orientation, boolean volumeOn,
                                 IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener) {
        super(activity, adId, orientation, volumeOn, fullscreenVideoListener, loadListener);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void load() {

        // A missing or finishing activity fails the load before any SDK call.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.placeId)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();

        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("NxAdSDK", "tt fullscreen load error " + code + " " + message);
                // SDK errors are passed with the platform name and a "code message" text so the
                // listener can move on to another source.
                loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                loadListener._onAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @Override
    public void show() {
        // Without an activity or a loaded ad, show returns silently and no listener is told.
        if (activityRef.get() != null && fullScreenVideoAd != null) {
            // Attached before playback starts so show, click and close events reach this object.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
            fullScreenVideoAd.showFullScreenVideoAd(activityRef.get());
        }
    }

    @Override
    public void onAdVideoBarClick() {
        fullscreenVideoListener.onAdClicked();
    }

    @Override
    public void onAdShow() {
        fullscreenVideoListener.onAdShow();
    }

    @Override
    public void onAdClose() {
        fullscreenVideoListener.onAdClose();
    }

    @Override
    public void onVideoComplete() {
        fullscreenVideoListener.onVideoComplete();
    }

    @Override
    public void onSkippedVideo() {
        fullscreenVideoListener.onSkippedVideo();
    }
}
