/*
 * Wraps Baidu's InterstitialAd for the aggregate interstitial base. The constructor creates the ad
 * and registers this object as its listener, load requests an ad, and show presents it in the held
 * activity. Readiness reaches loadListener through onAdReady and failures through onAdFailed,
 * while presentation, clicks and dismissal go to interstitialListener.
 */
package cn.net.dalralor.adsdk.baidu.adapter.interstitial;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrInterstitial;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

public class BdAggrInterstitial extends BaseAggrInterstitial implements InterstitialAdListener {

    public InterstitialAd mInterAd;

    public BdAggrInterstitial(Activity context, String adSpaceId, IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float expectedWidth, float expectedHeight) {
        super(context, adSpaceId, loadListener, interstitialListener, expectedWidth, expectedHeight);
        mInterAd = new InterstitialAd(context, adSpaceId);
        // Registering this adapter as the listener routes the SDK's callbacks into the methods
        // below.
        mInterAd.setListener(this);
    }

    @Override
    public void load() {
        mInterAd.loadAd();
    }

    @Override
    public void show() {
        // A missing or finishing activity is reported through the load listener as no activity.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // When the ad is not ready yet, show returns without doing anything.
        if (mInterAd.isAdReady()) {
            mInterAd.showAd(activityRef.get());
        }
    }

    @Override
    public void destroy() {
        mInterAd.destroy();
    }

    @Override
    public void onAdReady() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onAdPresent() {
        interstitialListener.onAdShow();
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
        interstitialListener.onAdClicked();
    }

    @Override
    public void onAdFailed(String reason) {
        LogUtils.e("NxAdSDK", "bd interstitial load error " + reason);
        // The reason is logged first, then reported with the "bd" tag and this adapter's ad type.
        loadListener._onAdNotLoaded("bd",adType, reason);
    }

    @Override
    public void onAdDismissed() {
        interstitialListener.onAdClosed();
    }
}
