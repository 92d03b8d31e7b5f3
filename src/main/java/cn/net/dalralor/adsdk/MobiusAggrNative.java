package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.NativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;
import cn.net.dalralor.mobius.AdEventListener;
import cn.net.dalralor.mobius.AdLoadListener;
import cn.net.dalralor.mobius.AdLoader;
import cn.net.dalralor.mobius.BaseBannerAd;
import cn.net.dalralor.mobius.SlotParams;
import cn.net.dalralor.mobius.SlotParamsFactory;
import cn.net.dalralor.mobius.ad.NxAdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts mobius feed ads to the aggregate native interface. The caller renders title, desc and
 * images itself; bindView hands its container to a preloaded-mode BaseBannerAd, which reports
 * exposure and clicks.
 */
public class MobiusAggrNative extends BaseAggrNative implements AdLoadListener, AdEventListener, INxNativeDataListener {

    public AdLoader adLoader;

    public MobiusAggrNative(Activity activity, String placeId, IAggrNativeLoadListener loadListener, IAggrNativeListener feedListener, float width, float height) {
        super(activity, placeId, loadListener, feedListener, width, height);
        // Each request from this loader asks for a feed slot of the given size.
        adLoader = new AdLoader() {
            @Override
            public SlotParams getSlotParams() {
                return SlotParamsFactory.createSlotParams(slotId, width, height, AD_TYPE_FEEDS);
            }
        };
        adLoader.setSlotId(placeId);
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

    /**
     * Nothing to do here: the caller draws the ad and bindView attaches the tracking.
     */
    @Override
    public void show() {
    }

    @Override
    public void onNoAd(int code, String msg) {
        LogUtils.e("NxAdSDK", "mobius feed load error " + code + " " + msg);
        loadListener._onAdNotLoaded(AdSource.MOBIUS.getCode(), adType, code + " " + msg);
    }

    @Override
    public void onAdLoaded(List<NxAdResponse> ads) {
        // An empty list fails with ERROR_NOAD rather than the source failure reported by onNoAd.
        if (ads.isEmpty()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
            return;
        }
        List<AggrNativeData> list = new ArrayList<>();
        for (NxAdResponse ad : ads) {
            NativeData<NxAdResponse> data = new NativeData<>(ad.getTitle(), ad.getDesc(), ad.getImages(), this);
            // More than two images selects three small; null or up to two selects single large.
            // For example, 3 images give IMAGE_THREE_SMALL and 2 give IMAGE_SINGLE_LARGE.
            data.setType(ad.getImages() != null && ad.getImages().size() > 2
                    ? NxNativeAd.AdType.IMAGE_THREE_SMALL : NxNativeAd.AdType.IMAGE_SINGLE_LARGE);
            // The raw response is kept so bindView can hand it back to the mobius view.
            data.setClazz(ad);
            list.add(new AggrNativeData(data));
        }
        loadListener._onAdLoaded(list);
    }

    @Override
    public void bindView(AggrNativeData nativeData, ViewGroup adView, View realAdView, ViewGroup imageContainer, List<View> clickViews) {
        // After this, adView holds only realAdView; anything it held before is removed.
        adView.removeAllViews();
        adView.addView(realAdView);
        // true selects preloaded mode and render is empty, so this only binds the response.
        // Exposure and clicks then come back to this adapter.
        new BaseBannerAd(adView.getContext(), adView, true, this) {
            @Override
            public void render() {
            }
        }.bindAd((NxAdResponse) nativeData.getNativeData().getClazz());
    }

    @Override
    public void destroy(AggrNativeData nativeData) {
    }

    @Override
    public void onAdExposure() {
        feedListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        feedListener.onAdClicked();
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.e("NxAdSDK", "mobius feed render error " + code + " " + msg);
        feedListener.onError(AdError.ERROR_RENDER_ERR);
    }
}
