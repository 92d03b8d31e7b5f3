package cn.net.velsaren.hw.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.velsaren.hw.adapter.AggrHwSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

/**
 * Huawei banner: loaded off screen, placed into the container on show.
 */
public class HwAggrBanner extends BaseAggrBanner {

    public BannerView bannerView;

    public HwAggrBanner(Activity activity, String placeId, ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener, int autoRefreshInterval, float width, float height) {
        super(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
    }

    @Override
    public void load() {
        // Fails fast without a live activity, because the BannerView is built on it.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Each load replaces bannerView, and show places whichever view is current.
        bannerView = new BannerView(activityRef.get());
        bannerView.setAdId(placeId);
        // The size is fixed at 320x50, whatever width and height were given to the constructor.
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
        // No close callback is handled here, so bannerListener never gets onAdClose from this
        // adapter.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadListener._onAdLoaded();
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogUtils.e("NxAdSDK", "hw banner load error " + errorCode);
                // The reason is the bare code as text; for example, errorCode 3 gives "3".
                loadListener._onAdNotLoaded(AggrHwSdk.PLATFORM, adType, String.valueOf(errorCode));
            }

            @Override
            public void onAdImpression() {
                bannerListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                bannerListener.onAdClicked();
            }
        });
        bannerView.loadAd(new AdParam.Builder().build());
    }

    /**
     * Does nothing until a load has created the banner view.
     */
    @Override
    public void show() {
        if (bannerView != null) {
            // Clears earlier content so the container holds only this banner.
            adContainer.removeAllViews();
            adContainer.addView(bannerView);
        }
    }
}
