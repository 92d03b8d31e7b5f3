package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxInterstitialListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrInterstitial;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;

import java.lang.ref.WeakReference;

/**
 * Interstitial front: picks a source per request and forwards its events to the app listener with
 * reporting.
 */
public class InterstitialAdWrapper implements AdRequester, IAggrInterstitialListener {

    public static final int INTERSTITIAL_TYPE = 5;

    public WeakReference<Activity> activityRef;
    public String placeId;
    public INxInterstitialListener customInterstitialListener;
    public float width, height;
    public String adxId;
    public AdLoader sequenceRequest;
    public AdSession processor;
    public BaseAggrInterstitial baseAggrInterstitial;

    public InterstitialAdWrapper(Activity activity, String placeId, INxInterstitialListener interstitialListener, float width, float height) {
        activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.customInterstitialListener = interstitialListener;
        this.width = width;
        this.height = height;
        sequenceRequest = new AdLoader(placeId, this, INTERSTITIAL_TYPE);
        processor = new AdSession();
        upReport(AdEventType.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String adEventType, String reason) {
        AdReportHelper.reportDebugDetail(placeId, adxId, INTERSTITIAL_TYPE, adEventType, reason);
    }

    private void upReportError(String adEventType, String requestState, String reason) {
        AdReportHelper.reportError(placeId, adxId, INTERSTITIAL_TYPE, adEventType, requestState, reason);
    }

    public void load() {
        if (AppInfoUtils.isMainThread()) {
            sequenceRequest.requestAd();
            processor.startSession(activityRef.get(), placeId);
        } else {
            customInterstitialListener.onError(AdError.ERROR_MAIN_THREAD_ERR);
        }
    }

    public void show() {
        if (baseAggrInterstitial != null) {
            upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_REQUEST.getValue());
            baseAggrInterstitial.show();
        }
    }

    public void destroy() {
        if (baseAggrInterstitial != null) {
            baseAggrInterstitial.destroy();
            baseAggrInterstitial = null;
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
        baseAggrInterstitial = BaseAggrInterstitial.getAggrInterstitial(source, activityRef.get(), requestConfig.getPlaceId(), loadListener, this, width, height);
        if (baseAggrInterstitial == null) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        baseAggrInterstitial.adType = INTERSTITIAL_TYPE;
        AdReportHelper.reportLoad(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_REQUEST.getValue());
        baseAggrInterstitial.load();
    }

    @Override
    public void onRequestSuccess() {
        AdReportHelper.reportLoaded(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customInterstitialListener.onAdLoaded();
    }

    @Override
    public void onRequestFail(AdError error) {
        upReportError(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_FAILED.getValue(), error.toString());
        customInterstitialListener.onError(error);
    }

    @Override
    public void onAdShow() {
        processor.endSession(activityRef.get());
        AdReportHelper.reportShow(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customInterstitialListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        processor.reportSession(activityRef.get());
        AdReportHelper.reportClick(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customInterstitialListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customInterstitialListener.onAdClosed();
    }

    @Override
    public void onRenderSuccess() {
        customInterstitialListener.onRenderSuccess();
    }

    @Override
    public void onRenderFail(AdError error) {
        upReportError(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_FAILED.getValue(), error.toString());
        customInterstitialListener.onRenderFail(error);
    }

    @Override
    public void onError(AdError error) {
        customInterstitialListener.onError(error);
    }
}
