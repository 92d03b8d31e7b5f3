/*
 * Wraps a Mimo banner in the aggregator's banner base. load() fetches by placement id and reports
 * to the load listener, and show() renders into the ad container with this object as the
 * interaction listener. Interaction callbacks go to the banner listener, and dismissal both closes
 * and destroys the banner.
 */
package cn.net.velsaren.mimo.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.velsaren.mimo.adapter.AggrMimoSdk;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.miui.zeus.mimo.sdk.BannerAd;

public class MimoAggrBanner extends BaseAggrBanner implements BannerAd.BannerInteractionListener{

    public BannerAd bannerAd;

    public MimoAggrBanner(Activity activity, String posId, ViewGroup adContainer, IAggrBannerListener bannerAdListener, IAggrLoadListener loadListener, int autoRefreshInterval, float expectedWidth, float expectedHeight) {
        super(activity, posId, adContainer, bannerAdListener, loadListener, autoRefreshInterval, expectedWidth, expectedHeight);

        bannerAd = new BannerAd();
    }

    @Override
    public void load() {
        // Load results arrive on this anonymous listener, which is separate from the interaction
        // listener passed in show(). Failures carry the platform tag, the ad type and "code
        // message" text.
        bannerAd.loadAd(placeId, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                loadListener._onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                LogUtils.e("NxAdSDK", "mimo banner load error " + errorCode + " " + errorMessage);
                loadListener._onAdNotLoaded(AggrMimoSdk.PLATFORM, adType, errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    public void show() {
        // The activity is held by reference and may have been collected or be finishing; in either
        // case no-activity is reported instead of calling showAd.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            bannerListener.onError(cn.net.dalralor.adsdk.ad.AdError.ERROR_NOACTIVITY);
        } else {
            bannerAd.showAd(activityRef.get(), adContainer, this);
        }
    }

    @Override
    public void onAdShow() {
        bannerListener.onAdShow();
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail(int errorCode, String errorMessage) {
        LogUtils.e("NxAdSDK", "mimo banner render error " + errorCode + " " + errorMessage);
        // A render failure is logged with the SDK code and message, but the banner listener
        // receives only the generic render error.
        bannerListener.onError(cn.net.dalralor.adsdk.ad.AdError.ERROR_RENDER_ERR);
    }

    @Override
    public void onAdClick() {
        bannerListener.onAdClicked();
    }

    @Override
    public void onAdDismiss() {
        // The close is reported before the banner is destroyed.
        bannerListener.onAdClose();
        bannerAd.destroy();
    }
}
