package cn.net.dalralor.adsdk.am.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.am.adapter.AggrAmSdk;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob banner: loaded off screen, placed into the container on show.
 */
public class AmAggrBanner extends BaseAggrBanner {

    public AdView adView;

    public AmAggrBanner(Activity activity, String placeId, ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener, int autoRefreshInterval, float width, float height) {
        super(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Each load makes a new AdView and replaces the field, so show puts up the latest one.
        adView = new AdView(activityRef.get());
        // Fixed standard banner size; the width and height given play no part here.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(placeId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Success is reported while the view is still off screen; show attaches it.
                loadListener._onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtils.e("NxAdSDK", "am banner load error " + error.getCode() + " " + error.getMessage());
                loadListener._onAdNotLoaded(AggrAmSdk.PLATFORM, adType, error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onAdImpression() {
                // The impression, not the load, is what counts as shown.
                bannerListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                bannerListener.onAdClicked();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing until a load has created the banner view.
     */
    @Override
    public void show() {
        if (adView != null) {
            // The container is cleared first so this banner is the only view in it.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }
}
