package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.INxFullscreenVideoListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;

import java.lang.ref.WeakReference;

/**
 * Full-screen video front, in the pattern of AggrRewardVideoController (no reward).
 */
public class FullscreenVideoAd extends AggrFront implements IAggrFullscreenVideoListener {

    /**
     * Ad type code for full-screen video, sent with every report.
     */
    public static final int FULLSCREEN_VIDEO_TYPE = 6;

    /**
     * Read only in create(), so a change applies from the next request on.
     */
    public int orientation;
    public boolean volumeOn;
    public final INxFullscreenVideoListener customFullscreenVideoListener;
    public BaseAggrFullscreenVideo baseAggrFullscreenVideo;

    public FullscreenVideoAd(Activity activity, String placeId, int orientation, boolean volumeOn, INxFullscreenVideoListener fullscreenVideoListener) {
        super(new WeakReference<>(activity), placeId, fullscreenVideoListener, FULLSCREEN_VIDEO_TYPE);
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.customFullscreenVideoListener = fullscreenVideoListener;
    }

    public void show() {
        if (showing(baseAggrFullscreenVideo)) baseAggrFullscreenVideo.show();
    }

    @Override
    boolean create(AdSource source, String sourcePlaceId, IAggrLoadListener loadListener) {
        // The event listener comes before the load listener here, unlike the interstitial factory.
        baseAggrFullscreenVideo = BaseAggrFullscreenVideo.getAggrFullscreenVideo(source, activityRef.get(), sourcePlaceId, orientation, volumeOn, this, loadListener);
        if (baseAggrFullscreenVideo == null) return false;
        baseAggrFullscreenVideo.setAdType(FULLSCREEN_VIDEO_TYPE);
        return true;
    }

    @Override
    void loadSource() {
        baseAggrFullscreenVideo.load();
    }

    @Override
    void loaded() {
        customFullscreenVideoListener.onAdLoaded();
    }

    @Override
    public void onAdClose() {
        reportClose();
        customFullscreenVideoListener.onAdClose();
    }

    @Override
    public void onVideoComplete() {
        // Completion and skip are forwarded without reports; only close is reported.
        customFullscreenVideoListener.onVideoComplete();
    }

    @Override
    public void onSkippedVideo() {
        customFullscreenVideoListener.onSkippedVideo();
    }
}
