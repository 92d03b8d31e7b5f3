/*
 * Uses the GDT unified interstitial ad in its full-screen video mode for the aggregate full-screen
 * video loader. load() applies the video options and requests a full-screen ad, and onADReceive or
 * onNoAD reports the result to loadListener. show() presents the ad on the held activity and
 * attaches this object as the media listener. From then on, video completion and errors reach
 * fullscreenVideoListener alongside show, click and close events.
 */
package cn.net.velsaren.gdt.adapter.video.fullscreen;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class GDTAggrFullscreenVideo extends BaseAggrFullscreenVideo implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    public UnifiedInterstitialAD gdtAd;


    public GDTAggrFullscreenVideo(Activity activity, String placementCodeId, int orientation
            , boolean adPlayWithVolume, IAggrFullscreenVideoListener interactionListener, IAggrLoadListener loadListener) {
        super(activity, placementCodeId, orientation, adPlayWithVolume, interactionListener, loadListener);
        // Orientation is passed only to the base class; the SDK ad is built from the activity and
        // the placement id.
        gdtAd = new UnifiedInterstitialAD(activity, placementCodeId, this);
    }

    /**
     * Runs before every load, so each request uses the current volume setting.
     */
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // Autoplay is muted exactly when volumeOn is false.
        builder.setAutoPlayMuted(!volumeOn);
        builder.setAutoPlayPolicy(0);
        VideoOption option = builder.build();
        gdtAd.setVideoOption(option);
        // Caps the video duration at 60 and sets the play policy value 1, both before loading.
        gdtAd.setMaxVideoDuration(60);
        gdtAd.setVideoPlayPolicy(1);
    }

    @Override
    public void load() {
        setVideoOption();
        gdtAd.loadFullScreenAD();
    }

    @Override
    public void onADReceive() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("NxAdSDK","gdt fullscreen load error "+adError.getErrorCode()+" "+adError.getErrorMsg());
        // The failure reason is the SDK code and message joined by a space, tagged gdt and adType.
        loadListener._onAdNotLoaded("gdt",this.adType,adError.getErrorCode()+" "+adError.getErrorMsg());
    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExposure() {

    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {
        fullscreenVideoListener.onAdClicked();
    }

    /**
     * 广告关闭
     */
    @Override
    public void onADClosed() {
        fullscreenVideoListener.onAdClose();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {
        fullscreenVideoListener.onAdShow();
    }

    @Override
    public void show() {
        // Returns silently when the activity is gone or finishing; in that case no error reaches
        // any listener.
        if (activityRef.get() == null || activityRef.get().isFinishing()) return;
        // The media listener is attached here rather than at load, so video callbacks are wired
        // only from the first show onward.
        gdtAd.setMediaListener(this);
        gdtAd.showFullScreenAD(activityRef.get());
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long duration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {
        fullscreenVideoListener.onVideoComplete();
    }

    @Override
    public void onVideoError(AdError adError) {
        LogUtils.e("NxAdSDK","gdt fullscreen render error "+adError.getErrorCode()+" "+adError.getErrorMsg());
        // Each video error is logged with its SDK details and reported to the caller as
        // ERROR_VIDEO_ERR.
        fullscreenVideoListener.onError(cn.net.dalralor.adsdk.ad.AdError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }
}
