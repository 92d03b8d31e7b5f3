package cn.net.velsaren.gdt.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * GDT banner: loaded off screen, placed into the container on show. This class is the banner's
 * listener.
 */
public class GDTAggrBanner extends BaseAggrBanner implements UnifiedBannerADListener {

    public UnifiedBannerView bannerView;

    public GDTAggrBanner(Activity activity, String placementCodeId, ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener, int autoRefreshInterval, float width, float height) {
        super(activity, placementCodeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
    }

    @Override
    public void load() {
        // Fails fast when there is no live activity, because the banner view is built on it.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(cn.net.dalralor.adsdk.ad.AdError.ERROR_NOACTIVITY);
            return;
        }
        // Each load replaces bannerView with a new view, and show places whichever view is
        // current.
        bannerView = new UnifiedBannerView(activityRef.get(), placeId, this);
        bannerView.loadAD();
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

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("NxAdSDK", "gdt banner load error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        // The failure reason is the code and message joined by a space; for example, code 12 with
        // message "none" gives "12 none".
        loadListener._onAdNotLoaded("gdt", this.adType, adError.getErrorCode() + " " + adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        // Only reports readiness. The view reaches the screen when show is called.
        loadListener._onAdLoaded();
    }

    @Override
    public void onADExposure() {
        bannerListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        bannerListener.onAdClicked();
    }

    /**
     * Close is reported before destroy, so listeners still see a live ad during the callback.
     */
    @Override
    public void onADClosed() {
        bannerListener.onAdClose();
        // After destroy, this view is not reloaded; the next load builds a fresh one.
        bannerView.destroy();
    }
}
