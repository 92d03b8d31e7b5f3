/*
 * Runs one reward video placement across ad networks. load() starts the AdLoader built with this
 * object as requester. request(), the AdRequester callback, resolves the config's source, builds
 * the matching BaseAggrRewardVideo and loads it. That network object calls back through the
 * IAggrRewardVideoListener methods here, which send reports and forward each event to the app's
 * INxRewardVideoListener. adxId and baseAggrRewardVideo are only set in request(), so earlier
 * reports carry a null provider and show() does nothing.
 */
package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxRewardVideoListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;

import java.lang.ref.WeakReference;

public class AggrRewardVideoController implements AdRequester, IAggrRewardVideoListener {

    /**
     * Slot type code sent with every report from this controller and from the Mobius wrapper.
     */
    public static final int REWARD_VIDEO_TYPE = 4;

    public AdSession processor;
    public AdLoader sequenceRequest;
    public INxRewardVideoListener customRewardVideoListener;
    /**
     * Held weakly so the controller does not keep the Activity alive, which means get() can return
     * null.
     */
    public WeakReference<Activity> activityRef;
    public BaseAggrRewardVideo baseAggrRewardVideo;
    /**
     * Network code of the source chosen in request(); it is sent as the provider in every report.
     */
    public String adxId;
    public String placeId = null;
    public int orientation;
    public boolean volumeOn;
    /**
     * Copied to the network object only inside request(), so setDev must be called before that to
     * take effect.
     */
    public boolean isDev = false;

    public AggrRewardVideoController(Activity activity, String placeId, int orientation, boolean volumeOn, INxRewardVideoListener rewardVideoListener) {
        activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.customRewardVideoListener = rewardVideoListener;
        sequenceRequest = new AdLoader(placeId, this, REWARD_VIDEO_TYPE);
        processor = new AdSession();
        // The init report is sent with a fixed message while adxId is still null.
        upReport(AdEventType.AD_INIT.getValue(), "\u521b\u5efa\u6210\u529f");
    }

    private void upReport(String adEvent, String msg) {
        AdReportHelper.reportDebugDetail(placeId, adxId, REWARD_VIDEO_TYPE, adEvent, msg);
    }

    private void upReportError(String adEvent, String requestState, String msg) {
        AdReportHelper.reportError(placeId, adxId, REWARD_VIDEO_TYPE, adEvent, requestState, msg);
    }


    public void load() {
        // Off the main thread, the app listener gets ERROR_MAIN_THREAD_ERR and nothing is
        // requested or started.
        if (AppInfoUtils.isMainThread()) {
            sequenceRequest.requestAd();
            // The session starts after the request is issued; onAdShow ends it and onAdClicked
            // reports it.
            processor.startSession(activityRef.get(), placeId);
        } else {
            customRewardVideoListener.onError(AdError.ERROR_MAIN_THREAD_ERR);
        }
    }

    public void show() {
        // Does nothing until request() has built a network object; the show request is reported
        // before the network show call.
        if (baseAggrRewardVideo != null) {
            upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_REQUEST.getValue());
            baseAggrRewardVideo.show();
        }
    }

    @Override
    public void onAdClicked() {
        // Reports the session, the click event and a debug entry, and only then notifies the app.
        processor.reportSession(activityRef.get());
        AdReportHelper.reportClick(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customRewardVideoListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customRewardVideoListener.onAdClose();
    }

    @Override
    public void onAdReward() {
        customRewardVideoListener.onAdReward();
    }

    @Override
    public void onAdShow() {
        // Exposure ends the session before the show event and the debug entry are reported.
        processor.endSession(activityRef.get());
        AdReportHelper.reportShow(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customRewardVideoListener.onAdShow();
    }

    @Override
    public void onError(AdError error) {
        customRewardVideoListener.onError(error);
    }

    @Override
    public void onRequestFail(AdError adError) {
        // The reported failure and the error passed to the app are the same AdError.
        upReportError(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_FAILED.getValue(), adError.toString());
        customRewardVideoListener.onError(adError);
    }

    @Override
    public void onRequestSuccess() {
        AdReportHelper.reportLoaded(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customRewardVideoListener.onAdLoaded();
    }

    @Override
    public void onSkippedVideo() {
        customRewardVideoListener.onSkippedVideo();
    }

    @Override
    public void onVideoComplete() {
        customRewardVideoListener.onVideoComplete();
    }

    @Override
    public void request(RequestConfig requestConfig, IAggrLoadListener iAggrLoadListener) {
        // A missing or finishing Activity fails the request before any network object is built.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            iAggrLoadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // For example, source "gdt" gives GDT, while an unknown code gives null and fails as
        // unsupported.
        AdSource adSource = AdSource.fromCode(requestConfig.getSource());
        if (adSource == null) {
            iAggrLoadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        // Set before the factory call, so adxId names this source even when the factory returns
        // null below.
        adxId = requestConfig.getSource();
        baseAggrRewardVideo = BaseAggrRewardVideo.getAggrRewardVideo(adSource, activityRef.get(), requestConfig.getPlaceId(), this.orientation, this.volumeOn, this, iAggrLoadListener);
        if (baseAggrRewardVideo == null) {
            iAggrLoadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        // The dev flag is applied and the load is reported before the network load begins.
        baseAggrRewardVideo.setDev(isDev);
        AdReportHelper.reportLoad(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_REQUEST.getValue());
        baseAggrRewardVideo.load();
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }
}
