package cn.net.velsaren.sm.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.velsaren.sm.adapter.AggrSmSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

/**
 * Smaato banner: loaded off screen, placed into the container on show. This class is the banner's
 * event listener.
 */
public class SmAggrBanner extends BaseAggrBanner implements BannerView.EventListener {

    /**
     * Replaced by a new view on every load that passes the activity check; null until then.
     */
    public BannerView bannerView;

    public SmAggrBanner(Activity activity, String placeId, ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener, int autoRefreshInterval, float width, float height) {
        super(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
    }

    @Override
    public void load() {
        // No view is created on this path, so show() stays a no-op after the ERROR_NOACTIVITY
        // report.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        bannerView = new BannerView(activityRef.get());
        bannerView.setEventListener(this);
        // The request size is fixed at 320x50, whatever width and height were given to the
        // constructor.
        bannerView.loadAd(placeId, BannerAdSize.XX_LARGE_320x50);
    }

    /**
     * Does nothing until a load has created the banner view.
     */
    @Override
    public void show() {
        if (bannerView != null) {
            // Clearing first leaves this banner as the only child when show is called again.
            adContainer.removeAllViews();
            adContainer.addView(bannerView);
        }
    }

    @Override
    public void onAdLoaded(BannerView bannerView) {
        loadListener._onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(BannerView bannerView, BannerError error) {
        // The same error name is logged and passed on as the failure reason.
        LogUtils.e("NxAdSDK", "sm banner load error " + error.name());
        loadListener._onAdNotLoaded(AggrSmSdk.PLATFORM, adType, error.name());
    }

    @Override
    public void onAdImpression(BannerView bannerView) {
        // The Smaato impression is what counts as the banner being shown.
        bannerListener.onAdShow();
    }

    @Override
    public void onAdClicked(BannerView bannerView) {
        bannerListener.onAdClicked();
    }
}
