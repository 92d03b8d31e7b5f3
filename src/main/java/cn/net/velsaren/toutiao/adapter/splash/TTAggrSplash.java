/*
 * Adapts a TTAdSdk splash ad to the aggregate splash base. load requests an ad sized to the
 * container and reports the outcome to the load listener. show places the loaded splash view in
 * the container and forwards its interaction events to the splash listener. show depends on a
 * prior successful load, since it reads the ad that load stores.
 */
package cn.net.velsaren.toutiao.adapter.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告
 */

public class TTAggrSplash extends BaseAggrSplash {

    /**
     * Set only by a successful load; show reports ERROR_NOAD while it is null.
     */
    public TTSplashAd ttSplashAd;
    public TTAdNative ttAdNative;

    public TTAggrSplash(Activity activity, ViewGroup vgAdContainer, String adId, IAggrLoadListener adListener,
                        IAggrSplashListener splashListener, int timeout, View vSkipView) {
        super(activity, vgAdContainer, adId, adListener, splashListener, timeout, vSkipView);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void load() {

        // A missing or finishing activity fails the load without calling the SDK.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            adListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adContainer.getWidth() == 0 ? 1080 : adContainer.getWidth(), adContainer.getHeight() == 0 ? 1920 : adContainer.getHeight())
                .build();

        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("NxAdSDK", "tt splash load error " + code + " " + message);
                // Platform errors pass the platform name, ad type and a "code message" text so the
                // listener can report them before trying another source.
                adListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, code + " " + message);
            }

            @Override
            public void onTimeout() {
                adListener._onAdNotLoaded(AdError.ERROR_TIMEOUT);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ttSplashAd = ad;
                adListener._onAdLoaded();
            }
        }, this.timeout);
    }

    @Override
    public void show() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            splashListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        if (ttSplashAd == null) {
            splashListener.onError(AdError.ERROR_NOAD);
            return;
        }

        View splashView = ttSplashAd.getSplashView();
        if (null != adContainer) {
            // Cleared first so the splash view is the container's only child.
            adContainer.removeAllViews();
            //把SplashView 添加到ViewGroup中
            adContainer.addView(splashView);
            if (null != skipView) {
                // With a custom skip view supplied, the SDK's own countdown is turned off.
                ttSplashAd.setNotAllowSdkCountdown();
            }
        }

        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                splashListener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                splashListener.onAdShow();
            }

            @Override
            public void onAdTimeOver() {
                // Time-over and skip both close the ad, so the listener gets onAdClosed either
                // way.
                splashListener.onAdClosed();
            }

            @Override
            public void onAdSkip() {
                splashListener.onAdClosed();
            }
        });
    }
}
