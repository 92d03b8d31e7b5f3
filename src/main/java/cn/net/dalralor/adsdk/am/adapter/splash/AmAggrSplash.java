package cn.net.dalralor.adsdk.am.adapter.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.am.adapter.AggrAmSdk;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * AdMob app-open ad used as the splash. It covers the whole activity, so the container and skip
 * view are not used.
 */
public class AmAggrSplash extends BaseAggrSplash {

    public AppOpenAd appOpenAd;

    public AmAggrSplash(Activity activity, ViewGroup adContainer, String placeId, IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout, View skipView) {
        super(activity, adContainer, placeId, adListener, splashListener, timeout, skipView);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            adListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // The ad arrives asynchronously. A show before onAdLoaded finds no ad and reports
        // ERROR_NOAD.
        AppOpenAd.load(activityRef.get(), placeId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Success only keeps the ad; nothing is on screen until show.
                adListener._onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtils.e("NxAdSDK", "am splash load error " + error.getCode() + " " + error.getMessage());
                adListener._onAdNotLoaded(AggrAmSdk.PLATFORM, adType, error.getCode() + " " + error.getMessage());
            }
        });
    }

    @Override
    public void show() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            splashListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        // No ad is kept until a load has succeeded.
        if (appOpenAd == null) {
            splashListener.onError(AdError.ERROR_NOAD);
            return;
        }
        // The callback is set just before each show so that show reports impression, click and
        // dismissal.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdImpression() {
                splashListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                splashListener.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissing the full-screen ad is reported as the splash closing.
                splashListener.onAdClosed();
            }
        });
        appOpenAd.show(activityRef.get());
    }
}
