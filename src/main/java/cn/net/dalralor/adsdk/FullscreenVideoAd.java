package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxFullscreenVideoListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;

import java.lang.ref.WeakReference;

/**
 * Full-screen video front, in the pattern of AggrRewardVideoController (no reward).
 */
public class FullscreenVideoAd implements AdRequester, IAggrFullscreenVideoListener {

    public static final int FULLSCREEN_VIDEO_TYPE = 6;

    public WeakReference<Activity> activityRef;
    public String placeId;
    public int orientation;
    public boolean volumeOn;
    public INxFullscreenVideoListener customFullscreenVideoListener;
    public String adxId;
    public AdLoader sequenceRequest;
    public AdSession processor;
    public BaseAggrFullscreenVideo baseAggrFullscreenVideo;

    public FullscreenVideoAd(Activity activity, String placeId, int orientation, boolean volumeOn, INxFullscreenVideoListener fullscreenVideoListener) {
        activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.customFullscreenVideoListener = fullscreenVideoListener;
        sequenceRequest = new AdLoader(placeId, this, FULLSCREEN_VIDEO_TYPE);
        processor = new AdSession();
        upReport(AdEventType.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String adEventType, String reason) {
        AdReportHelper.reportDebugDetail(placeId, adxId, FULLSCREEN_VIDEO_TYPE, adEventType, reason);
    }

    public void load() {
        if (AppInfoUtils.isMainThread()) {
            sequenceRequest.requestAd();
            processor.startSession(activityRef.get(), placeId);
        } else {
            customFullscreenVideoListener.onError(AdError.ERROR_MAIN_THREAD_ERR);
        }
    }

    public void show() {
        if (baseAggrFullscreenVideo != null) {
            upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_REQUEST.getValue());
            baseAggrFullscreenVideo.show();
        }
    }

    @Override
    public void request(RequestConfig requestConfig, IAggrLoadListener loadListener) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        AdSource source = AdSource.fromCode(requestConfig.getSource());
        if (source == null) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        adxId = requestConfig.getSource();
        baseAggrFullscreenVideo = BaseAggrFullscreenVideo.getAggrFullscreenVideo(source, activityRef.get(), requestConfig.getPlaceId(), orientation, volumeOn, this, loadListener);
        if (baseAggrFullscreenVideo == null) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        baseAggrFullscreenVideo.setAdType(FULLSCREEN_VIDEO_TYPE);
        AdReportHelper.reportLoad(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_REQUEST.getValue());
        baseAggrFullscreenVideo.load();
    }

    @Override
    public void onRequestSuccess() {
        AdReportHelper.reportLoaded(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customFullscreenVideoListener.onAdLoaded();
    }

    @Override
    public void onRequestFail(AdError error) {
        AdReportHelper.reportError(placeId, adxId, FULLSCREEN_VIDEO_TYPE, AdEventType.AD_LOAD.getValue(), AdRequestState.AD_FAILED.getValue(), error.toString());
        customFullscreenVideoListener.onError(error);
    }

    @Override
    public void onAdShow() {
        processor.endSession(activityRef.get());
        AdReportHelper.reportShow(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customFullscreenVideoListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        processor.reportSession(activityRef.get());
        AdReportHelper.reportClick(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customFullscreenVideoListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customFullscreenVideoListener.onAdClose();
    }

    @Override
    public void onVideoComplete() {
        customFullscreenVideoListener.onVideoComplete();
    }

    @Override
    public void onSkippedVideo() {
        customFullscreenVideoListener.onSkippedVideo();
    }

    @Override
    public void onError(AdError error) {
        customFullscreenVideoListener.onError(error);
    }
}
