/*
 * Adapts a Baidu reward video ad to the aggregate reward video base class. The constructor builds
 * the SDK ad object with this adapter as its listener. load() starts the download once the
 * activity is alive, and the SDK then calls back here. Download success and failure go to the load
 * listener, while playback events go to the reward listener. show() only plays after the SDK
 * reports the ad ready, so a successful load must come first.
 */
package cn.net.dalralor.adsdk.baidu.adapter.reward;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.baidu.mobads.rewardvideo.RewardVideoAd;

public class BdAggrRewardVideo extends BaseAggrRewardVideo implements RewardVideoAd.RewardVideoAdListener {
    public RewardVideoAd mRewardVideoAd;

    public BdAggrRewardVideo(Activity activity, String placementId, int orientation, boolean volumeOn, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        super(activity, placementId, orientation, volumeOn, rewardVideoListener, loadListener);
        mRewardVideoAd = new RewardVideoAd(activity, placementId, this, true);
    }

    @Override
    public void show() {
        // Does nothing at all when the activity is gone or the video is not ready; no error
        // reaches either listener in that case.
        if (activityRef.get() != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onVideoDownloadFailed() {
        // This error goes to the reward listener, not to the load listener.
        rewardVideoListener.onError(AdError.ERROR_VIDEO_ERR);
    }

    @Override
    public void playCompletion() {
        // Every finished playback grants the reward first and then reports completion.
        rewardVideoListener.onAdReward();
        rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onAdShow() {
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onAdClose(float playedShare) {
        // The played share is dropped; the listener only learns that the ad closed.
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onAdFailed(String reason) {
        LogUtils.e("NxAdSDK", "bd reward video load error " + reason);
        loadListener._onAdNotLoaded("bd", adType, reason);
    }

    @Override
    public void load() {
        // A missing or finishing activity fails at once with ERROR_NOACTIVITY, and no SDK request
        // is made.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        mRewardVideoAd.load();
    }
}
