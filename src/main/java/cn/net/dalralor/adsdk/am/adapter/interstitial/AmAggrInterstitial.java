package cn.net.dalralor.adsdk.am.adapter.interstitial;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrInterstitial;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import cn.net.dalralor.adsdk.am.adapter.AggrAmSdk;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob interstitial.
 */
public class AmAggrInterstitial extends BaseAggrInterstitial {

    /**
     * Null until a load succeeds, and again after destroy.
     */
    public InterstitialAd interstitialAd;

    public AmAggrInterstitial(Activity activity, String placeId, IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float width, float height) {
        super(activity, placeId, loadListener, interstitialListener, width, height);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // The ad arrives asynchronously. A show before onAdLoaded finds no ad and reports
        // ERROR_NOAD.
        InterstitialAd.load(activityRef.get(), placeId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                loadListener._onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtils.e("NxAdSDK", "am interstitial load error " + error.getCode() + " " + error.getMessage());
                loadListener._onAdNotLoaded(AggrAmSdk.PLATFORM, adType, error.getCode() + " " + error.getMessage());
            }
        });
    }

    @Override
    public void show() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            interstitialListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        // No ad is kept when no load has succeeded yet or destroy ran.
        if (interstitialAd == null) {
            interstitialListener.onError(AdError.ERROR_NOAD);
            return;
        }
        // The callback is set just before each show so that show reports impression, click and
        // dismissal.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdImpression() {
                interstitialListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                interstitialListener.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialListener.onAdClosed();
            }
        });
        interstitialAd.show(activityRef.get());
    }

    @Override
    public void destroy() {
        // Only the reference is dropped, so a later show reports ERROR_NOAD until another load
        // succeeds.
        interstitialAd = null;
    }
}
