package cn.net.velsaren.sm.adapter.interstitial;

import android.app.Activity;

import cn.net.velsaren.sm.adapter.AggrSmSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrInterstitial;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialRequestError;

/**
 * Smaato interstitial; this class is the ad's event listener.
 */
public class SmAggrInterstitial extends BaseAggrInterstitial implements EventListener {

    /**
     * Null until a load succeeds, and again after destroy.
     */
    public InterstitialAd interstitialAd;

    public SmAggrInterstitial(Activity activity, String placeId, IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float width, float height) {
        super(activity, placeId, loadListener, interstitialListener, width, height);
    }

    @Override
    public void load() {
        // The outcome arrives at onAdLoaded or onAdFailedToLoad on this listener.
        Interstitial.loadAd(placeId, this);
    }

    @Override
    public void show() {
        // Checked before the ad, so a gone or finishing activity reports ERROR_NOACTIVITY even
        // when an ad is loaded.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            interstitialListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Reached when no load has succeeded yet, the load failed, or destroy ran.
        if (interstitialAd == null) {
            interstitialListener.onError(AdError.ERROR_NOAD);
            return;
        }
        interstitialAd.showAd(activityRef.get());
    }

    @Override
    public void destroy() {
        // A later show reports ERROR_NOAD until another load succeeds.
        interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Stored before notifying, so a show triggered from the load listener finds the ad.
        interstitialAd = ad;
        loadListener._onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(InterstitialRequestError error) {
        LogUtils.e("NxAdSDK", "sm interstitial load error " + error.getInterstitialError().name());
        // The reason passed on is the name of the wrapped interstitial error.
        loadListener._onAdNotLoaded(AggrSmSdk.PLATFORM, adType, error.getInterstitialError().name());
    }

    @Override
    public void onAdImpression(InterstitialAd ad) {
        interstitialListener.onAdShow();
    }

    @Override
    public void onAdClicked(InterstitialAd ad) {
        interstitialListener.onAdClicked();
    }

    @Override
    public void onAdClosed(InterstitialAd ad) {
        // The ad reference is kept after closing; only destroy clears it.
        interstitialListener.onAdClosed();
    }
}
