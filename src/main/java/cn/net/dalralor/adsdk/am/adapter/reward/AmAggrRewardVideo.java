package cn.net.dalralor.adsdk.am.adapter.reward;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.am.adapter.AggrAmSdk;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * AdMob rewarded video.
 */
public class AmAggrRewardVideo extends BaseAggrRewardVideo {

    public RewardedAd rewardedAd;

    public AmAggrRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        super(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // The ad arrives asynchronously. A show before onAdLoaded finds no ad and reports
        // ERROR_NOAD.
        RewardedAd.load(activityRef.get(), placeId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                loadListener._onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtils.e("NxAdSDK", "am reward video load error " + error.getCode() + " " + error.getMessage());
                loadListener._onAdNotLoaded(AggrAmSdk.PLATFORM, adType, error.getCode() + " " + error.getMessage());
            }
        });
    }

    @Override
    public void show() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            rewardVideoListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        // No ad is kept until a load has succeeded.
        if (rewardedAd == null) {
            rewardVideoListener.onError(AdError.ERROR_NOAD);
            return;
        }
        // The callback is set just before each show so that show reports impression, click and
        // dismissal.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdImpression() {
                rewardVideoListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                rewardVideoListener.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissal reports a close whether or not a reward was earned.
                rewardVideoListener.onAdClose();
            }
        });
        // AdMob grants the reward once the video has been watched through, so it also marks completion.
        rewardedAd.show(activityRef.get(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // Completion is reported before the reward, so listeners see the finished video
                // first.
                rewardVideoListener.onVideoComplete();
                rewardVideoListener.onAdReward();
            }
        });
    }
}
