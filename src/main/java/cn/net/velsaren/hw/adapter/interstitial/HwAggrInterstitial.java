package cn.net.velsaren.hw.adapter.interstitial;

import android.app.Activity;

import cn.net.velsaren.hw.adapter.AggrHwSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrInterstitial;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

/**
 * Huawei interstitial.
 */
public class HwAggrInterstitial extends BaseAggrInterstitial {

    public InterstitialAd interstitialAd;

    public HwAggrInterstitial(Activity activity, String placeId, IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float width, float height) {
        super(activity, placeId, loadListener, interstitialListener, width, height);
        // Built once per adapter; each load reuses this instance.
        interstitialAd = new InterstitialAd(activity);
    }

    @Override
    public void load() {
        // Unlike show, load does not check the activity.
        interstitialAd.setAdId(placeId);
        // The listener is set again on every load, replacing the previous one.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadListener._onAdLoaded();
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogUtils.e("NxAdSDK", "hw interstitial load error " + errorCode);
                loadListener._onAdNotLoaded(AggrHwSdk.PLATFORM, adType, String.valueOf(errorCode));
            }

            @Override
            public void onAdImpression() {
                interstitialListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                interstitialListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                interstitialListener.onAdClosed();
            }
        });
        interstitialAd.loadAd(new AdParam.Builder().build());
    }

    @Override
    public void show() {
        // A missing activity is reported through the interstitial listener's onError, not the load
        // listener.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            interstitialAd.show(activityRef.get());
        } else {
            interstitialListener.onError(AdError.ERROR_NOACTIVITY);
        }
    }

    /**
     * The Huawei interstitial holds nothing to release.
     */
    @Override
    public void destroy() {
    }
}
