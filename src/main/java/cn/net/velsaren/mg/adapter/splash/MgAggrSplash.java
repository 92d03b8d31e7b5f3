package cn.net.velsaren.mg.adapter.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.mg.adapter.AggrMgSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.mgtv.adsdk.MgAdListener;
import com.mgtv.adsdk.MgAdLoader;
import com.mgtv.adsdk.MgLoadListener;
import com.mgtv.adsdk.MgSplashAd;

/**
 * Mango splash: loaded first, shown in the container on show. This class is the shown ad's listener.
 */
public class MgAggrSplash extends BaseAggrSplash implements MgAdListener {

    public MgSplashAd splashAd;

    public MgAggrSplash(Activity activity, ViewGroup adContainer, String placeId, IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout, View skipView) {
        // timeout and skipView go to the base class only; this adapter does not use them itself.
        super(activity, adContainer, placeId, adListener, splashListener, timeout, skipView);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            adListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        new MgAdLoader(activityRef.get(), placeId).loadSplash(new MgLoadListener<MgSplashAd>() {
            @Override
            public void onAdLoaded(MgSplashAd ad) {
                // Kept for show. It stays null until a load succeeds.
                splashAd = ad;
                adListener._onAdLoaded();
            }

            @Override
            public void onAdError(int code, String msg) {
                LogUtils.e("NxAdSDK", "mg splash load error " + code + " " + msg);
                adListener._onAdNotLoaded(AggrMgSdk.PLATFORM, adType, code + " " + msg);
            }
        });
    }

    @Override
    public void show() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            splashListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Null here means no load has succeeded yet.
        if (splashAd == null) {
            splashListener.onError(AdError.ERROR_NOAD);
            return;
        }
        // This adapter becomes the shown ad's listener, so show, click and close reach
        // splashListener.
        splashAd.show(adContainer, this);
    }

    @Override
    public void onAdShow() {
        splashListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        splashListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        splashListener.onAdClosed();
    }
}
