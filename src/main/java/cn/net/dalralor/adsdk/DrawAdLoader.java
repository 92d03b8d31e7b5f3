package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.view.View;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxDrawListener;
import cn.net.dalralor.adsdk.ad.INxDrawVodListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrDraw;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draw (full-screen feed video) front: keeps the source's list of video items and hands it to the
 * app once the loader reports success.
 */
public class DrawAdLoader implements AdRequester, IAggrDrawLoadListener, IAggrDrawListener {

    public static final int DRAW_TYPE = 7;

    public WeakReference<Activity> activityRef;
    public String placeId;
    public INxDrawListener customDrawListener;
    public float width, height;
    public int adCount = 1;
    public String adxId;
    public AdLoader sequenceRequest;
    public AdSession processor;
    public BaseAggrDraw baseAggrDraw;
    public IAggrLoadListener aggrLoadListener;
    public List<INxDrawVodListener> adList = new ArrayList<>();

    public DrawAdLoader(WeakReference<Activity> activityRef, String placeId, INxDrawListener drawListener, float width, float height) {
        this.activityRef = activityRef;
        this.placeId = placeId;
        this.customDrawListener = drawListener;
        this.width = width;
        this.height = height;
        sequenceRequest = new AdLoader(placeId, this, DRAW_TYPE);
        processor = new AdSession();
        upReport(AdEventType.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String adEventType, String reason) {
        AdReportHelper.reportDebugDetail(placeId, adxId, DRAW_TYPE, adEventType, reason);
    }

    public void load() {
        if (AppInfoUtils.isMainThread()) {
            sequenceRequest.requestAd();
            processor.startSession(activityRef.get(), placeId);
        } else {
            customDrawListener.onError(AdError.ERROR_MAIN_THREAD_ERR);
        }
    }

    public void show() {
        if (baseAggrDraw != null) {
            upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_REQUEST.getValue());
            baseAggrDraw.show();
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
        baseAggrDraw = BaseAggrDraw.getAggrDraw(source, activityRef.get(), requestConfig.getPlaceId(), this, adCount, this, width, height);
        if (baseAggrDraw == null) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        baseAggrDraw.setAdType(DRAW_TYPE);
        AdReportHelper.reportLoad(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_REQUEST.getValue());
        baseAggrDraw.load();
    }

    @Override
    public void _onAdLoaded(List<INxDrawVodListener> data) {
        adList = data;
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
        customDrawListener.onAdLoaded(adList);
    }

    @Override
    public void onRequestFail(AdError error) {
        AdReportHelper.reportError(placeId, adxId, DRAW_TYPE, AdEventType.AD_LOAD.getValue(), AdRequestState.AD_FAILED.getValue(), error.toString());
        customDrawListener.onError(error);
    }

    @Override
    public void onAdShow() {
        processor.endSession(activityRef.get());
        AdReportHelper.reportShow(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customDrawListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        processor.reportSession(activityRef.get());
        AdReportHelper.reportClick(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customDrawListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
        customDrawListener.onAdClose();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        customDrawListener.onRenderSuccess(view, width, height);
    }

    @Override
    public void onRenderFail(AdError error) {
        AdReportHelper.reportError(placeId, adxId, DRAW_TYPE, AdEventType.AD_SHOW.getValue(), AdRequestState.AD_FAILED.getValue(), error.toString());
        customDrawListener.onRenderFail(error);
    }

    @Override
    public void onError(AdError error) {
        customDrawListener.onError(error);
    }
}
