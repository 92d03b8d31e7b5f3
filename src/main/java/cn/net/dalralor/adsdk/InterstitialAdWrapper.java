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
public class InterstitialAdWrapper extends AggrFront implements IAggrInterstitialListener {

    /**
     * Ad type code for interstitials, sent with every report.
     */
    public static final int INTERSTITIAL_TYPE = 5;

    public final INxInterstitialListener customInterstitialListener;
    public float width, height;
    public BaseAggrInterstitial baseAggrInterstitial;

    public InterstitialAdWrapper(Activity activity, String placeId, INxInterstitialListener interstitialListener, float width, float height) {
        super(new WeakReference<>(activity), placeId, interstitialListener, INTERSTITIAL_TYPE);
        this.customInterstitialListener = interstitialListener;
        this.width = width;
        this.height = height;
    }

    public void show() {
        if (showing(baseAggrInterstitial)) baseAggrInterstitial.show();
    }

    /**
     * Releases the source object. After this, show() does nothing until a new request creates
     * another.
     */
    public void destroy() {
        if (baseAggrInterstitial != null) {
            baseAggrInterstitial.destroy();
            baseAggrInterstitial = null;
        }
    }

    @Override
    boolean create(AdSource source, String sourcePlaceId, IAggrLoadListener loadListener) {
        // The load listener comes before the event listener in this factory.
        baseAggrInterstitial = BaseAggrInterstitial.getAggrInterstitial(source, activityRef.get(), sourcePlaceId, loadListener, this, width, height);
        if (baseAggrInterstitial == null) return false;
        // Set before load() so the source carries the ad type from the start.
        baseAggrInterstitial.adType = INTERSTITIAL_TYPE;
        return true;
    }

    @Override
    void loadSource() {
        baseAggrInterstitial.load();
    }

    @Override
    void loaded() {
        customInterstitialListener.onAdLoaded();
    }

    @Override
    public void onAdClosed() {
        reportClose();
        customInterstitialListener.onAdClosed();
    }

    @Override
    public void onRenderSuccess() {
        customInterstitialListener.onRenderSuccess();
    }

    @Override
    public void onRenderFail(AdError error) {
        // A render failure is reported as a failed show.
        upReportError(AdEventType.AD_SHOW.getValue(), error);
        customInterstitialListener.onRenderFail(error);
    }
}
