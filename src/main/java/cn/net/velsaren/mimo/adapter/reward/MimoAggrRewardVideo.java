/*
 * Wraps the Mimo SDK reward video ad behind the aggregate reward video base class. load() hands
 * the SDK an anonymous load listener. That listener reports success to the load listener, or
 * reports failure tagged with the Mimo platform, the ad type and the SDK's code and message, and
 * it ignores request success. show() plays the ad over the held activity with this object as the
 * interaction listener. That listener forwards present, click, completion, reward and dismissal to
 * the reward video listener. Dismissal also recycles the SDK ad; the start, pause and
 * picture-ad-end callbacks do nothing.
 */
package cn.net.velsaren.mimo.adapter.reward;

import android.app.Activity;

import cn.net.velsaren.mimo.adapter.AggrMimoSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

/**
 * 小米激励视频广告
 */
public class MimoAggrRewardVideo extends BaseAggrRewardVideo implements RewardVideoAd.RewardVideoInteractionListener {

    /**
     * One SDK ad object is created with the adapter and shared by load, show and the dismissal
     * callback.
     */
    public RewardVideoAd rewardVideoAd = new RewardVideoAd();

    public MimoAggrRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn, IAggrRewardVideoListener videoListener, IAggrLoadListener loadListener) {
        super(activity, placeId, orientation, volumeOn, videoListener, loadListener);
    }

    @Override
    public void load() {
        rewardVideoAd.loadAd(placeId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                loadListener._onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                LogUtils.e("NxAdSDK", "mimo reward video load error " + code + " " + msg);
                // The reason text is the code and message joined by a space, for example "5 x" for
                // code 5 and message "x".
                loadListener._onAdNotLoaded(AggrMimoSdk.PLATFORM, adType, code + " " + msg);
            }

            @Override
            public void onAdRequestSuccess() {
            }
        });
    }

    @Override
    public void onAdFailed(String message) {
        // A failure after loading is reported through the reward video listener as
        // ERROR_VIDEO_ERR, not through the load listener; the SDK message goes only to the log.
        LogUtils.e("NxAdSDK", "mimo reward video render error " + message);
        rewardVideoListener.onError(AdError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onAdPresent() {
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onVideoComplete() {
        rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onAdDismissed() {
        rewardVideoListener.onAdClose();
        // The close is reported first, and the SDK ad is recycled after it.
        rewardVideoAd.recycle();
    }

    @Override
    public void onPicAdEnd() {

    }

    @Override
    public void onReward() {
        rewardVideoListener.onAdReward();
    }


    @Override
    public void show() {
        // Playback starts only while the activity is present and not finishing; otherwise the
        // listener gets ERROR_NOACTIVITY.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            rewardVideoAd.showAd(activityRef.get(), this);
        } else {
            rewardVideoListener.onError(AdError.ERROR_NOACTIVITY);
        }
    }
}
