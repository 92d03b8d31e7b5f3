package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxBaseListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;

import java.lang.ref.WeakReference;

/**
 * What the native, template, draw, full-screen video and interstitial fronts share: the loader and
 * session, the request guards, the reports and the listener calls common to all ad types. A front
 * creates its source in create() and starts it in loadSource().
 */
abstract class AggrFront implements AdRequester {

    /**
     * Weak, so the front does not keep a destroyed Activity alive. Each get() may return null.
     */
    public WeakReference<Activity> activityRef;
    public String placeId;
    public String adxId;
    public AdLoader sequenceRequest;
    public AdSession processor;
    /** The load listener of the current request (the AdLoader). */
    public IAggrLoadListener aggrLoadListener;
    /**
     * Ad type code sent with every report and given to AdLoader.
     */
    final int type;
    final INxBaseListener listener;

    AggrFront(WeakReference<Activity> activityRef, String placeId, INxBaseListener listener, int type) {
        this.activityRef = activityRef;
        this.placeId = placeId;
        this.listener = listener;
        this.type = type;
        sequenceRequest = new AdLoader(placeId, this, type);
        processor = new AdSession();
        // Runs inside the super constructor, before subclass fields such as width are set, and
        // while adxId is still null.
        upReport(AdEventType.AD_INIT.getValue(), "创建成功");
    }

    /** Creates the source's ad object for sourcePlaceId and sets it up; false if the source has none. */
    abstract boolean create(AdSource source, String sourcePlaceId, IAggrLoadListener loadListener);

    abstract void loadSource();

    /** Hands the loaded ad(s) to the app listener. */
    abstract void loaded();

    void upReport(String adEventType, String reason) {
        AdReportHelper.reportDebugDetail(placeId, adxId, type, adEventType, reason);
    }

    void upReportError(String adEventType, AdError error) {
        AdReportHelper.reportError(placeId, adxId, type, adEventType, AdRequestState.AD_FAILED.getValue(), error.toString());
    }

    /** Reports the show request if ad exists; true when the front should show it. */
    boolean showing(Object ad) {
        if (ad == null) return false;
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_REQUEST.getValue());
        return true;
    }

    void reportClose() {
        upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
    }

    /**
     * Off the main thread the listener gets an error and nothing is requested.
     */
    public void load() {
        if (AppInfoUtils.isMainThread()) {
            sequenceRequest.requestAd();
            processor.startSession(activityRef.get(), placeId);
        } else {
            listener.onError(AdError.ERROR_MAIN_THREAD_ERR);
        }
    }

    @Override
    public void request(RequestConfig requestConfig, IAggrLoadListener loadListener) {
        // Checked first, so no source object is created for a gone or finishing Activity.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        AdSource source = AdSource.fromCode(requestConfig.getSource());
        if (source == null) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        // adxId and aggrLoadListener are set before create(), so reports and callbacks during
        // creation already see this request.
        adxId = requestConfig.getSource();
        aggrLoadListener = loadListener;
        // A source with no implementation for this ad type fails the same way as an unknown code.
        if (!create(source, requestConfig.getPlaceId(), loadListener)) {
            loadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        // A load is reported only after create() succeeds, so rejected requests never count as
        // loads.
        AdReportHelper.reportLoad(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_REQUEST.getValue());
        loadSource();
    }

    /**
     * Forwards to the current request's listener. aggrLoadListener is null until request() has
     * run.
     */
    public void _onAdLoaded() {
        aggrLoadListener._onAdLoaded();
    }

    public void _onAdNotLoaded(String platform, int adType, String message) {
        aggrLoadListener._onAdNotLoaded(platform, adType, message);
    }

    public void _onAdNotLoaded(AdError error) {
        aggrLoadListener._onAdNotLoaded(error);
    }

    @Override
    public void onRequestSuccess() {
        AdReportHelper.reportLoaded(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
        loaded();
    }

    @Override
    public void onRequestFail(AdError error) {
        upReportError(AdEventType.AD_LOAD.getValue(), error);
        listener.onError(error);
    }

    public void onAdShow() {
        // The session ends before the reports go out, so the session report carries the
        // load-to-show time.
        processor.endSession(activityRef.get());
        AdReportHelper.reportShow(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
        listener.onAdShow();
    }

    public void onAdClicked() {
        // Click timing starts at the show, or at load start if no show was seen.
        processor.reportSession(activityRef.get());
        AdReportHelper.reportClick(placeId, adxId, sequenceRequest.getAdId());
        upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());
        listener.onAdClicked();
    }

    public void onError(AdError error) {
        listener.onError(error);
    }
}
