package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Self-rendered feed front: the loader picks a source per request; the source's list comes back
 * here (as its load listener), is kept, and the loader is told the request succeeded.
 */
public class NativeAdLoader implements AdRequester, IAggrNativeLoadListener, IAggrNativeListener {

    public static final int NATIVE_TYPE = 2;

    public WeakReference<Activity> activityRef;
    public String placeId;
    public INxNativeListener customNativeListener;
    public float width, height;
    public int adCount = 1;
    public String adxId;
    public AdLoader sequenceRequest;
    public AdSession processor;
    public BaseAggrNative baseAggrNative;
    /** The load listener of the current request (the AdLoader). */
    public IAggrLoadListener aggrLoadListener;
    public List<NxNativeAd> adList = new ArrayList<>();

    public NativeAdLoader(Activity activity, String placeId, INxNativeListener nativeListener, float width, float height) {
        activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.customNativeListener = nativeListener;
        this.width = width;
        this.height = height;
        sequenceRequest = new AdLoader(placeId, this, NATIVE_TYPE);
        processor = new AdSession();
        upReport(AdEventType.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String adEventType, String reason) {
        AdReportHelper.reportDebugDetail(placeId, adxId, NATIVE_TYPE, adEventType, reason);
    }

    public void load() {
        if (AppInfoUtils.isMainThread()) {
            sequenceRequest.requestAd();
            processor.startSession(activityRef.get(), placeId);
        } else {
            customNativeListener.onError(AdError.ERROR_MAIN_THREAD_ERR);
        }
    }

    public void show() {
        if (baseAggrNative != null) {
            upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_REQUEST.getValue());
            baseAggrNative.show();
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
        aggrLoadListener = loadListener;
        baseAggrNative = BaseAggrNative.getAggrNative(source, activityRef.get(), requestConfig.getPlaceId(), this, this, width, height);
        if (baseAggrNative == null) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        baseAggrNative.setAdType(NATIVE_TYPE);
        baseAggrNative.setAdCount(adCount);
        AdReportHelper.reportLoad(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_REQUEST.getValue());
        baseAggrNative.load();
    }

    @Override
    public void _onAdLoaded(List<AggrNativeData> data) {
        List<NxNativeAd> list = new ArrayList<>();
        for (AggrNativeData item : data) {
            NxNativeAd ad = new NxNativeAd();
            ad.copy(item);
            list.add(ad);
        }
        adList = list;
        aggrLoadListener._onAdLoaded();
    }

    @Override
    public void _onAdLoaded() {
        aggrLoadListener._onAdLoaded();
    }

    @Override
    public void _onAdNotLoaded(String platform, int adType, String message) {
        aggrLoadListener._onAdNotLoaded(platform, adType, message);
    }

    @Override
    public void _onAdNotLoaded(AdError error) {
        aggrLoadListener._onAdNotLoaded(error);
    }

    @Override
    public void onRequestSuccess() {
        AdReportHelper.reportLoaded(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customNativeListener.onAdLoaded(adList);
    }

    @Override
    public void onRequestFail(AdError error) {
        AdReportHelper.reportError(placeId, adxId, NATIVE_TYPE, AdEventType.AD_LOAD.getValue(), AdRequestState.AD_FAILED.getValue(), error.toString());
        customNativeListener.onError(error);
    }

    @Override
    public void onAdShow() {
        processor.endSession(activityRef.get());
        AdReportHelper.reportShow(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customNativeListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        processor.reportSession(activityRef.get());
        AdReportHelper.reportClick(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customNativeListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customNativeListener.onAdClose();
    }

    @Override
    public void onError(AdError error) {
        customNativeListener.onError(error);
    }
}
