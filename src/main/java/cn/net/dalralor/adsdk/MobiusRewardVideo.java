/*
 * Adapts the Mobius reward video SDK to the aggregate base class. The constructor builds an
 * NxAdRewardVideo sized to the default display and registers this object as its listener. load and
 * show delegate to that object. Mobius load results go to the load listener; clicks, close,
 * exposure, reward, completion and playback errors go to the reward video listener. Load and
 * playback errors are also reported with the Mobius code and the reward video slot type.
 */
package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.graphics.Point;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;
import cn.net.dalralor.mobius.ad.NxAdRewardVideo;
import cn.net.dalralor.mobius.ad.NxAdRewardVideoListener;

public class MobiusRewardVideo extends BaseAggrRewardVideo implements NxAdRewardVideoListener {

    public NxAdRewardVideo rewardVideo;

    public MobiusRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn, final IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        super(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
        Point point = new Point();
        // The default display's width and height in pixels become the ad size; activity must be
        // non-null here.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int wPixels = point.x;
        int hPixels = point.y;
        rewardVideo = new NxAdRewardVideo.Builder()
                .context(activity)
                .width(wPixels)
                .height(hPixels)
                .slotId(placeId)
                .listener(this)
                .build();
    }

    @Override
    public void load() {
        // If the Activity was collected or is finishing, fails with ERROR_NOACTIVITY without
        // calling Mobius.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        rewardVideo.loadAd(activityRef.get());
    }

    @Override
    public void show() {
        rewardVideo.showAd();
    }

    @Override
    public void onAdClicked() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.e("NxAdSDK", "mobius reward video video error " + code + " " + msg);
        // Playback errors are reported against the show event and reach the app as
        // ERROR_VIDEO_ERR; code 5 with message "timeout" is reported as "5 timeout".
        AdReportHelper.reportError(placeId, AdSource.MOBIUS.getCode(), AggrRewardVideoController.REWARD_VIDEO_TYPE, AdEventType.AD_SHOW.getValue(), AdRequestState.AD_FAILED.getValue(), "" + code + " " + msg);
        rewardVideoListener.onError(AdError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onAdExposure() {
        // Exposure counts as shown, which triggers the controller's show report.
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onAdLoaded() {
        // Load success goes to the load listener, not to the reward video listener.
        loadListener._onAdLoaded();
    }

    @Override
    public void onNoAd(int code, String msg) {
        LogUtils.e("NxAdSDK", "mobius reward video load error " + code + " " + msg);
        AdReportHelper.reportError(placeId, AdSource.MOBIUS.getCode(), AggrRewardVideoController.REWARD_VIDEO_TYPE, AdEventType.AD_LOAD.getValue(), AdRequestState.AD_FAILED.getValue(), "" + code + " " + msg);
        // A no-fill result is reported against the load event and reaches the load listener as
        // ERROR_LOAD_ERR.
        loadListener._onAdNotLoaded(AdError.ERROR_LOAD_ERR);
    }

    @Override
    public void onReward() {
        rewardVideoListener.onAdReward();
    }

    /**
     * The cached callback is ignored; readiness is signalled only through onAdLoaded.
     */
    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoComplete() {
        rewardVideoListener.onVideoComplete();
    }
}
