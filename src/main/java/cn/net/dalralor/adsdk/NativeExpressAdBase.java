package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeExpressListener;
import cn.net.dalralor.adsdk.ad.NxNativeExpressAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Template feed front: keeps the loaded items as NxNativeExpressAd and maps a source's close and
 * render failure (which name the network's own ad object) back to the item holding that object.
 */
public class NativeExpressAdBase implements AdRequester, IAggrNativeExpressLoadListener, IAggrNativeExpressListener {

    public static final int NATIVE_EXPRESS_TYPE = 3;

    public WeakReference<Activity> activityRef;
    public String placeId;
    public INxNativeExpressListener customExpressListener;
    public float width, height;
    public int adCount = 1;
    public boolean isAdPlayWithMute = true;
    public boolean isDev = false;
    public String adxId;
    public AdLoader sequenceRequest;
    public AdSession processor;
    public BaseAggrNativeExpress baseAggrNativeExpress;
    public IAggrLoadListener aggrLoadListener;
    public List<NxNativeExpressAd> adList = new ArrayList<>();

    public NativeExpressAdBase(Activity activity, String placeId, INxNativeExpressListener expressListener, float width, float height) {
        activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.customExpressListener = expressListener;
        this.width = width;
        this.height = height;
        sequenceRequest = new AdLoader(placeId, this, NATIVE_EXPRESS_TYPE);
        processor = new AdSession();
        upReport(AdEventType.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String adEventType, String reason) {
        AdReportHelper.reportDebugDetail(placeId, adxId, NATIVE_EXPRESS_TYPE, adEventType, reason);
    }

    public void load() {
        if (AppInfoUtils.isMainThread()) {
            sequenceRequest.requestAd();
            processor.startSession(activityRef.get(), placeId);
        } else {
            customExpressListener.onError(AdError.ERROR_MAIN_THREAD_ERR);
        }
    }

    public void setDev(boolean dev) {
        isDev = dev;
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
        baseAggrNativeExpress = BaseAggrNativeExpress.getAggrNativeExpress(source, activityRef.get(), requestConfig.getPlaceId(), this, this, width, height);
        if (baseAggrNativeExpress == null) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        baseAggrNativeExpress.setAdType(NATIVE_EXPRESS_TYPE);
        baseAggrNativeExpress.setAdCount(adCount);
        baseAggrNativeExpress.setAdPlayWithMute(isAdPlayWithMute);
        baseAggrNativeExpress.setDev(isDev);
        AdReportHelper.reportLoad(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_REQUEST.getValue());
        baseAggrNativeExpress.load();
    }

    @Override
    public void _onAdLoaded(List<AggrNativeExpressData> data) {
        List<NxNativeExpressAd> list = new ArrayList<>();
        for (AggrNativeExpressData item : data) {
            NxNativeExpressAd ad = new NxNativeExpressAd();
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

    /** The kept item whose network ad object is ad, or null. */
    private NxNativeExpressAd find(Object ad) {
        for (NxNativeExpressAd item : adList) {
            if (item.getClazz() == ad) return item;
        }
        return null;
    }

    @Override
    public void onRequestSuccess() {
        AdReportHelper.reportLoaded(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customExpressListener.onAdLoaded(adList);
    }

    @Override
    public void onRequestFail(AdError error) {
        AdReportHelper.reportError(placeId, adxId, NATIVE_EXPRESS_TYPE, AdEventType.AD_LOAD.getValue(), AdRequestState.AD_FAILED.getValue(), error.toString());
        customExpressListener.onError(error);
    }

    @Override
    public void onAdShow() {
        processor.endSession(activityRef.get());
        AdReportHelper.reportShow(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customExpressListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        processor.reportSession(activityRef.get());
        AdReportHelper.reportClick(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customExpressListener.onAdClicked();
    }

    @Override
    public void onAdClose(Object ad) {
        upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customExpressListener.onAdClose(find(ad));
    }

    @Override
    public void onRenderFail(Object ad, AdError error) {
        AdReportHelper.reportError(placeId, adxId, NATIVE_EXPRESS_TYPE, AdEventType.AD_SHOW.getValue(), AdRequestState.AD_FAILED.getValue(), error.toString());
        customExpressListener.onRenderFail(find(ad), error);
    }

    @Override
    public void onError(AdError error) {
        customExpressListener.onError(error);
    }
}
