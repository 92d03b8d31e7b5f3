package cn.net.velsaren.hw.adapter.reward;

import android.app.Activity;

import cn.net.velsaren.hw.adapter.AggrHwSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

/**
 * Huawei rewarded video. The Huawei show listener reports no clicks.
 */
public class HwAggrRewardVideo extends BaseAggrRewardVideo {

    public RewardAd rewardAd;

    public HwAggrRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        super(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
        // Built once per adapter and reused by every load.
        rewardAd = new RewardAd(activity, placeId);
    }

    @Override
    public void load() {
        // No activity check is made here; show checks for a live activity instead.
        rewardAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                loadListener._onAdLoaded();
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                LogUtils.e("NxAdSDK", "hw reward video load error " + errorCode);
                loadListener._onAdNotLoaded(AggrHwSdk.PLATFORM, adType, String.valueOf(errorCode));
            }
        });
    }

    @Override
    public void show() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            rewardVideoListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        // The status listener is passed on each show, so every show gets its own callbacks.
        rewardAd.show(activityRef.get(), new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                rewardVideoListener.onAdShow();
            }

            /**
             * The reward is granted once the video has been watched through, so it also marks completion.
             */
            @Override
            public void onRewarded(Reward reward) {
                // Listeners see completion before the reward.
                rewardVideoListener.onVideoComplete();
                rewardVideoListener.onAdReward();
            }

            @Override
            public void onRewardAdClosed() {
                rewardVideoListener.onAdClose();
            }
        });
    }
}
