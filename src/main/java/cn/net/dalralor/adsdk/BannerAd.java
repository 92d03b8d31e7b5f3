/*
 * Drives one banner placement through its lifecycle. load() checks the thread and the container,
 * then asks the AdLoader for an ad and starts an AdSession. request(), the AdRequester method,
 * builds a network-specific BaseAggrBanner and loads it. Banner events come back through the
 * IAggrBannerListener methods, and most of them report to AdReportHelper before forwarding to the
 * caller's INxBannerListener. adxId is set per request and goes into every report, so reports made
 * before the first request carry null.
 */
package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxBannerListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;

import java.lang.ref.WeakReference;

public class BannerAd implements AdRequester,IAggrBannerListener {
    public final static int BANNER_TYPE = 1;
    /**
     * Held weakly so this object does not keep the Activity alive, and get() can return null once
     * it is collected.
     */
    public WeakReference<Activity> activityRef;
    public INxBannerListener customBannerListener;
    public ViewGroup adContainer;
    public BaseAggrBanner baseAggrBanner;
    /**
     * Source code of the network picked for the current request; it stays null until request()
     * accepts a source.
     */
    public String adxId;
    public String placeId;
    public AdLoader sequenceRequest;
    /**
     * Started in load(), ended in onAdShow() and reported in onAdClicked(), each time with the
     * current Activity.
     */
    public AdSession processor;
    public int autoRefreshInterval;
    public float width,height;

    public BannerAd(Activity activity, String placeId, ViewGroup adContainer, INxBannerListener customBannerListener, int autoRefreshInterval, float width, float height) {

        activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.customBannerListener = customBannerListener;
        this.adContainer = adContainer;
        this.autoRefreshInterval = autoRefreshInterval;
        this.width = width;
        this.height = height;
        // The loader gets this object as its requester, along with the banner type code.
        sequenceRequest = new AdLoader(placeId,this,BANNER_TYPE);
        processor = new AdSession();
        upReport(AdEventType.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String adEventType, String reason) {
        AdReportHelper.reportDebugDetail(placeId, adxId,BANNER_TYPE,adEventType, reason);
    }

    private void upReportError(String adEventType, String requestState, String reason) {
        AdReportHelper.reportError(placeId, adxId, BANNER_TYPE, adEventType, requestState, reason);
    }



    /**
     * Runs only on the main thread with a non-null container, and either failure goes to the
     * caller's onError without requesting anything. customBannerListener must be non-null here and
     * in every callback, because it is called without a check.
     */
    public void load() {

        if (AppInfoUtils.isMainThread()) {
            if (adContainer == null) {
                customBannerListener.onError(AdError.ERROR_AD_CONTAINER_NULL);
            } else {
                sequenceRequest.requestAd();
                processor.startSession(activityRef.get(), placeId);
            }
        } else {
            customBannerListener.onError(AdError.ERROR_MAIN_THREAD_ERR);
        }
    }



    @Override
    public void onAdClicked() {

        // A click reports the session, the click and a debug event, and only then notifies the
        // caller.
        processor.reportSession(activityRef.get());
        AdReportHelper.reportClick(placeId,adxId,sequenceRequest.getAdId());
        upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customBannerListener.onAdClicked();

    }

    @Override
    public void onAdClose() {
        upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customBannerListener.onAdClose();
    }

    @Override
    public void onAdShow() {
        processor.endSession(activityRef.get());
        AdReportHelper.reportShow(placeId,adxId,sequenceRequest.getAdId());
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customBannerListener.onAdShow();
    }

    /**
     * Forwards the error with no report, unlike onRequestFail, which first logs a load failure.
     */
    @Override
    public void onError(AdError adError) {

            customBannerListener.onError(adError);

    }

    @Override
    public void onRequestFail(AdError error) {
        upReportError(AdEventType.AD_LOAD.getValue(),AdRequestState.AD_FAILED.getValue(),error.toString());
        customBannerListener.onError(error);
    }

    @Override
    public void onRequestSuccess() {
        AdReportHelper.reportLoaded(placeId,adxId,sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customBannerListener.onAdLoaded();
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
        // Set only after the source is recognised, so a rejected code keeps the previous value.
        adxId = requestConfig.getSource();
        // The factory receives this object as the listener for banner events and loadListener for
        // load results, and the new banner replaces any previous one.
        baseAggrBanner = BaseAggrBanner.getAggrBanner(source, activityRef.get(), requestConfig.getPlaceId(), adContainer, BannerAd.this, loadListener, autoRefreshInterval, width, height);

        if (baseAggrBanner == null) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
        } else {
            baseAggrBanner.setAdType(BANNER_TYPE);
            // The load request is reported before baseAggrBanner.load(), so it comes before any
            // result event even when the load finishes at once.
            AdReportHelper.reportLoad(placeId,adxId,sequenceRequest.getAdId());
            upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_REQUEST.getValue());
            baseAggrBanner.load();
        }


    }

    /**
     * Does nothing until request() has made a banner, and here the show is logged only as a
     * request; the success report comes later from onAdShow().
     */
    public void show(){
        if(baseAggrBanner!=null){
            AdReportHelper.reportDebugDetail(placeId, adxId, BANNER_TYPE, AdEventType.AD_SHOW.getValue(), AdRequestState.AD_REQUEST.getValue());
            baseAggrBanner.show();
        }
    }
}
