/*
 * Adapts a TTAdSdk rewarded video ad to the aggregate base. load requests an ad in the configured
 * orientation and reports the outcome to the load listener. show plays the stored ad with this
 * object as its interaction listener, and playback, click, close, skip, error and reward events
 * are forwarded to the reward video listener.
 */
package cn.net.velsaren.toutiao.adapter.video.reward;

import android.app.Activity;

import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告
 */
public class TTAggrRewardVideo extends BaseAggrRewardVideo implements TTRewardVideoAd.RewardAdInteractionListener {

    public TTAdNative ttAdNative;
    /**
     * Set on a successful load; show does nothing while it is null.
     */
    public TTRewardVideoAd rewardVideoAd;

    public TTAggrRewardVideo(Activity activity, String adId, int orientation, boolean volumeOn,
                             IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        super(activity, adId, orientation, volumeOn, rewardVideoListener, loadListener);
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

        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("NxAdSDK", "tt rewardvideo load error " + code + " " + message);
                // SDK errors are passed with the platform name and a "code message" text so the
                // listener can move on to another source.
                loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, code + " " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                loadListener._onAdLoaded();
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    @Override
    public void show() {
        // Without an activity or a loaded ad, show returns silently and no listener is told.
        if (activityRef.get() != null && rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(this);
            rewardVideoAd.showRewardVideoAd(activityRef.get());
        }
    }

    @Override
    public void onAdVideoBarClick() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onAdShow() {
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onAdClose() {
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onVideoError() {
        // Playback errors reach the listener as ERROR_VIDEO_ERR.
        rewardVideoListener.onError(AdError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onVideoComplete() {
        rewardVideoListener.onVideoComplete();
    }

    /**
     * Only a verified reward triggers onAdReward; the amount, name, code and message are not used,
     * and an unverified result is dropped.
     */
    public void onRewardVerify(boolean verified, int amount, String name, int code, String message) {
        if (verified) {
            rewardVideoListener.onAdReward();
        }
    }

    @Override
    public void onSkippedVideo() {
        rewardVideoListener.onSkippedVideo();
    }
}
