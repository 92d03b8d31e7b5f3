package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;
import cn.net.dalralor.mobius.AdLoadListener;
import cn.net.dalralor.mobius.AdLoader;
import cn.net.dalralor.mobius.BackgroundHandler;
import cn.net.dalralor.mobius.BackupBannerAd;
import cn.net.dalralor.mobius.SlotParams;
import cn.net.dalralor.mobius.SlotParamsFactory;
import cn.net.dalralor.mobius.ad.NxAdBannerListener;
import cn.net.dalralor.mobius.ad.NxAdResponse;

import java.util.List;

/**
 * Adapts the mobius banner to the aggregate banner base: the ad is fetched by a mobius AdLoader
 * and drawn by BackupBannerAd, which refreshes it every autoRefreshInterval (ms) while shown.
 */
public class MobiusAggrBanner extends BaseAggrBanner implements NxAdBannerListener, AdLoadListener {

    public AdLoader adLoader;
    public NxAdResponse response;
    public BackupBannerAd bannerAd;

    /**
     * Posted by scheduleRefresh. It reloads only while the activity is alive. The reply lands in
     * onAdLoaded or onNoAd, which rebind or reschedule a banner that is already shown.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                adLoader.loadAd(activityRef.get());
            }
        }
    };

    public MobiusAggrBanner(Activity activity, String placeId, ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener,
                            int autoRefreshInterval, float width, float height) {
        super(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
        // Each request from this loader asks for a banner slot of the given size.
        adLoader = new AdLoader() {
            @Override
            public SlotParams getSlotParams() {
                return SlotParamsFactory.createSlotParams(slotId, width, height, AD_TYPE_BANNER);
            }
        };
        adLoader.setSlotId(placeId);
        // The size is cut to whole units, so 320.7 becomes 320.
        adLoader.setWidth((int) width);
        adLoader.setHeight((int) height);
        adLoader.setAdListener(this);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        adLoader.loadAd(activityRef.get());
    }

    @Override
    public void show() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            bannerListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        if (bannerAd == null) {
            // This is built on the first show and reused by later ones. The interval is passed in
            // seconds through integer division: 30000 ms gives 30, and anything under 1000 gives
            // 0.
            bannerAd = new BackupBannerAd(activityRef.get(), adContainer, autoRefreshInterval / 1000, this, refreshTask);
        }
        // Binds the ad kept by the last successful load.
        bannerAd.bindAd(response);
        scheduleRefresh();
    }

    public void scheduleRefresh() {
        // Removing first keeps at most one refresh pending, however often this runs.
        BackgroundHandler.getInstance().removeTask(refreshTask);
        // An interval under one second turns auto refresh off, since the task was already removed
        // above.
        if (autoRefreshInterval >= 1000) {
            BackgroundHandler.getInstance().postDelayed(refreshTask, autoRefreshInterval);
        }
    }

    @Override
    public void onNoAd(int code, String msg) {
        LogUtils.e("NxAdSDK", "mobius banner load error " + code + " " + msg);
        // Before the first show, a failure fails the load. After it, a failed refresh only waits
        // for the next interval while the banner is refreshing, and the ad on screen stays.
        if (bannerAd == null) {
            loadListener._onAdNotLoaded(AdSource.MOBIUS.getCode(), adType, code + " " + msg);
        } else if (bannerAd.refreshing) {
            scheduleRefresh();
        }
    }

    @Override
    public void onAdLoaded(List<NxAdResponse> ads) {
        // An empty list is handled as a no-ad failure with code 1004.
        if (ads.isEmpty()) {
            onNoAd(1004, "no ad");
            return;
        }
        response = ads.get(0);
        // On the first load the response is only kept and success reported; show binds it.
        if (bannerAd == null) {
            loadListener._onAdLoaded();
        } else if (bannerAd.refreshing) {
            // 刷新：新广告重新计算曝光（bindAd 重置 exposed）
            bannerAd.bindAd(response);
            scheduleRefresh();
        }
    }

    @Override
    public void onAdExposure() {
        bannerListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        bannerListener.onAdClicked();
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.e("NxAdSDK", "mobius banner render error " + code + " " + msg);
        bannerListener.onError(AdError.ERROR_RENDER_ERR);
    }

    @Override
    public void onAdClose() {
        bannerListener.onAdClose();
    }
}
