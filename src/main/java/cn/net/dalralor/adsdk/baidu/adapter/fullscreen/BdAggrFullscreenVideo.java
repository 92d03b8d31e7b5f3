/*
 * Wraps Baidu's FullScreenVideoAd for the aggregate fullscreen-video base. The constructor builds
 * the SDK ad with this object as its listener, load starts a request if the activity is alive, and
 * show plays the ad. The load counts as successful when the video download finishes. A failed
 * request or a failed download is reported as not loaded. Show, click, skip, completion and close
 * events are each forwarded to the matching method on fullscreenVideoListener.
 */
package cn.net.dalralor.adsdk.baidu.adapter.fullscreen;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.baidu.mobads.rewardvideo.FullScreenVideoAd;

public class BdAggrFullscreenVideo extends BaseAggrFullscreenVideo implements FullScreenVideoAd.FullScreenVideoAdListener {

    public FullScreenVideoAd mFullScreenVideoAd = null;

    public BdAggrFullscreenVideo(Activity context, String codeID, int orientation, boolean volumeOn, IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener) {
        super(context, codeID, orientation, volumeOn, fullscreenVideoListener, loadListener);
        // This adapter is passed as the listener, so the SDK's callbacks for this ad arrive in the
        // methods below.
        mFullScreenVideoAd = new FullScreenVideoAd(context, codeID, this, true);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        mFullScreenVideoAd.load();
    }

    @Override
    public void show() {
        mFullScreenVideoAd.show();
    }

    @Override
    public void onAdShow() {
        fullscreenVideoListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        fullscreenVideoListener.onAdClicked();
    }

    @Override
    public void onAdClose(float playedShare) {
        // The played share is dropped; the listener only hears that the ad closed.
        fullscreenVideoListener.onAdClose();
    }

    @Override
    public void onAdFailed(String reason) {
        LogUtils.e("NxAdSDK", "bd fullscreen load error " + reason);
        loadListener._onAdNotLoaded("bd",adType, reason);
    }

    @Override
    public void playCompletion() {
        fullscreenVideoListener.onVideoComplete();
    }

    /**
     * The load is reported as succeeded only at this point, once the video download finishes.
     */
    @Override
    public void onVideoDownloadSuccess() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onVideoDownloadFailed() {
        LogUtils.e("NxAdSDK", "bd fullscreen video download failed");
        loadListener._onAdNotLoaded("bd", adType, "video download failed");
    }

    @Override
    public void onAdSkip(float playedShare) {
        fullscreenVideoListener.onSkippedVideo();
    }
}
