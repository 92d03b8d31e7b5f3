/*
 * Adapts a KsAdSDK full-screen video ad to BaseAggrFullscreenVideo. load() checks the activity,
 * asks the load manager for ads with the scene built at construction, and keeps the first result
 * in mFullScreenVideoAd. show() must come after a successful load, because it does nothing unless
 * that field holds an ad the SDK reports as enabled. The class itself is the SDK interaction
 * listener, registered at show time, and each playback event is forwarded to
 * fullscreenVideoListener.
 */
package cn.net.dalralor.adsdk.ks.adapter.fullscreen;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class KsAggrFullscreenVideo extends BaseAggrFullscreenVideo implements
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Null until onFullScreenVideoAdLoad gets a non-empty list; a later successful load replaces
     * it.
     */
    public KsFullScreenVideoAd mFullScreenVideoAd;
    public KsScene ksScene;

    public KsAggrFullscreenVideo(Activity activity, String unitId, int orientation,
            boolean volumeOn, IAggrFullscreenVideoListener fullscreenListener,
            IAggrLoadListener loadListener) {
        super(activity, unitId, orientation, volumeOn, fullscreenListener, loadListener);
        // Long.parseLong throws NumberFormatException for a non-numeric unit id, so construction
        // fails; orientation and volumeOn are passed only to the base class here.
        ksScene = new KsScene.Builder(Long.parseLong(unitId))
                .build();
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(ksScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("NxAdSDK", "tt fullscreen load error " + code + " " + message);
                // Load failures go to loadListener with the tag "ks" and the code and message
                // joined by a space.
                loadListener._onAdNotLoaded("ks", adType, code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                // Only the first ad of the batch is kept. A null or empty list is reported as no ad.
                if (null != adList && adList.size() > 0) {
                    mFullScreenVideoAd = adList.get(0);
                    loadListener._onAdLoaded();
                } else {
                    loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
                }
            }
        });

    }

    @Override
    public void show() {
        // show() is silent when the activity is gone, no ad is loaded, or isAdEnable() is false;
        // no error callback fires in those cases.
        if (activityRef.get() != null && mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            // The listener is attached just before showing so the playback callbacks below reach
            // this instance.
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
            mFullScreenVideoAd.showFullScreenVideoAd(activityRef.get(), null);
        }
    }

    @Override
    public void onAdClicked() {
        fullscreenVideoListener.onAdClicked();
    }

    @Override
    public void onPageDismiss() {
        // Dismissing the ad page maps to onAdClose; completion is reported separately by
        // onVideoPlayEnd.
        fullscreenVideoListener.onAdClose();
    }

    @Override
    public void onSkippedVideo() {
        fullscreenVideoListener.onSkippedVideo();
    }

    @Override
    public void onVideoPlayEnd() {
        fullscreenVideoListener.onVideoComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        LogUtils.e("NxAdSDK", "ks fullscreen video error " + code + " " + extra);
        // The SDK's code and extra go only to the log; the listener gets the fixed
        // ERROR_VIDEO_ERR.
        fullscreenVideoListener.onError(AdError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onVideoPlayStart() {
        // Play start is what the listener sees as onAdShow.
        fullscreenVideoListener.onAdShow();
    }
}
