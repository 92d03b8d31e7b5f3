/*
 * Adapts a KsAdSDK reward video ad to BaseAggrRewardVideo. load() passes the scene built from
 * unitId to the load manager and keeps the first ad returned in mRewardVideoAd. show() uses that
 * field directly, so it must only be called after loadListener._onAdLoaded. The class registers
 * itself as the ad's interaction listener at show time and relays SDK events, including reward
 * verification, to rewardVideoListener.
 */
package cn.net.dalralor.adsdk.ks.adapter.reward;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class KsAggrRewardVideo extends BaseAggrRewardVideo implements KsRewardVideoAd.RewardAdInteractionListener {

    public KsRewardVideoAd mRewardVideoAd;
    public final KsScene ksScene;

    public KsAggrRewardVideo(Activity activity, String unitId, int orientation,
            boolean volumeOn, IAggrRewardVideoListener rewardVideoListener,
            IAggrLoadListener loadListener) {
        super(activity, unitId, orientation, volumeOn, rewardVideoListener, loadListener);
        // No adNum is set on this scene; unitId must parse as a long, or the constructor throws
        // NumberFormatException.
        ksScene = new KsScene.Builder(Long.parseLong(unitId))
                .build();
    }

    @Override
    public void load() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(ksScene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("NxAdSDK", "ks reward video load error " + code + " " + message);
                // Failures carry the tag "ks", adType and the code and message joined by a space
                // to loadListener.
                loadListener._onAdNotLoaded("ks", adType, code + " " + message);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // Only the first ad is kept. A null or empty list is reported as no ad.
                if (null != adList && adList.size() > 0) {
                    mRewardVideoAd = adList.get(0);
                    loadListener._onAdLoaded();
                } else {
                    loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
                }
            }
        });
    }

    @Override
    public void show() {
        // Attaching the listener right before showing routes this ad's playback callbacks to the
        // methods below; mRewardVideoAd must be non-null here.
        mRewardVideoAd.setRewardAdInteractionListener(this);
        mRewardVideoAd.showRewardVideoAd(activityRef.get(), null);
    }

    @Override
    public void onAdClicked() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onPageDismiss() {
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onRewardVerify() {
        // onRewardVerify is the only path that reports onAdReward, kept apart from onVideoPlayEnd,
        // which reports completion.
        rewardVideoListener.onAdReward();
    }

    @Override
    public void onVideoPlayEnd() {
        rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        LogUtils.e("NxAdSDK", "ks reward video video error " + code + " " + extra);
        // SDK error codes are logged, but the listener only sees ERROR_VIDEO_ERR.
        rewardVideoListener.onError(AdError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onVideoPlayStart() {
        rewardVideoListener.onAdShow();
    }
}
