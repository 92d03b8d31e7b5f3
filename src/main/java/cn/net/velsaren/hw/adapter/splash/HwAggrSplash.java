package cn.net.velsaren.hw.adapter.splash;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.hw.adapter.AggrHwSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

/**
 * Huawei splash: the SplashView loads off screen and is placed into the container on show.
 */
public class HwAggrSplash extends BaseAggrSplash {

    public SplashView splashView;

    public HwAggrSplash(Activity activity, ViewGroup adContainer, String placeId, IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout, View skipView) {
        // timeout and skipView go to the base class only; this adapter does not use them itself.
        super(activity, adContainer, placeId, adListener, splashListener, timeout, skipView);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            adListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Built before the load result arrives, so splashView is non-null even when the load
        // fails.
        splashView = new SplashView(activityRef.get());
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                splashListener.onAdShow();
            }

            @Override
            public void onAdClick() {
                splashListener.onAdClicked();
            }
        });
        // Orientation is always portrait here.
        splashView.load(placeId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, new AdParam.Builder().build(), new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                adListener._onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.e("NxAdSDK", "hw splash load error " + errorCode);
                adListener._onAdNotLoaded(AggrHwSdk.PLATFORM, adType, String.valueOf(errorCode));
            }

            @Override
            public void onAdDismissed() {
                // Dismissal arrives through the load listener and is reported as a close.
                splashListener.onAdClosed();
            }
        });
    }

    @Override
    public void show() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            splashListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Only catches show without a prior load, because load sets splashView before knowing the
        // result.
        if (splashView == null) {
            splashListener.onError(AdError.ERROR_NOAD);
            return;
        }
        // Clears earlier content so the container holds only the splash.
        adContainer.removeAllViews();
        adContainer.addView(splashView);
    }
}
