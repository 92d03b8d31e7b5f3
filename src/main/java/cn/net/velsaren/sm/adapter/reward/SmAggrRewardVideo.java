package cn.net.velsaren.sm.adapter.reward;

import android.app.Activity;

import cn.net.velsaren.sm.adapter.AggrSmSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

/**
 * Smaato rewarded video; this class is the ad's event listener.
 */
public class SmAggrRewardVideo extends BaseAggrRewardVideo implements EventListener {

    /**
     * Null until a load succeeds; each successful load replaces it.
     */
    public RewardedInterstitialAd rewardedAd;

    public SmAggrRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        super(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
    }

    @Override
    public void load() {
        // The outcome arrives at onAdLoaded or onAdFailedToLoad on this listener.
        RewardedInterstitial.loadAd(placeId, this);
    }

    @Override
    public void show() {
        // Checked before the ad, so a gone or finishing activity reports ERROR_NOACTIVITY even
        // when an ad is loaded.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            rewardVideoListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Reached when no load has succeeded yet or the load failed.
        if (rewardedAd == null) {
            rewardVideoListener.onError(AdError.ERROR_NOAD);
            return;
        }
        rewardedAd.showAd(activityRef.get());
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        // Stored before notifying, so a show triggered from the load listener finds the ad.
        rewardedAd = ad;
        loadListener._onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(RewardedRequestError error) {
        LogUtils.e("NxAdSDK", "sm reward video load error " + error.getRewardedError().name());
        // The reason passed on is the name of the wrapped rewarded error.
        loadListener._onAdNotLoaded(AggrSmSdk.PLATFORM, adType, error.getRewardedError().name());
    }

    @Override
    public void onAdStarted(RewardedInterstitialAd ad) {
        // The start of playback is what counts as the ad being shown.
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onAdClicked(RewardedInterstitialAd ad) {
        rewardVideoListener.onAdClicked();
    }

    /**
     * Smaato rewards once the video has played through, so the reward also marks completion.
     */
    @Override
    public void onAdReward(RewardedInterstitialAd ad) {
        rewardVideoListener.onVideoComplete();
        rewardVideoListener.onAdReward();
    }

    @Override
    public void onAdClosed(RewardedInterstitialAd ad) {
        rewardVideoListener.onAdClose();
    }
}
