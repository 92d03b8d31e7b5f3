package cn.net.velsaren.gdt.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.NativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT self-rendered feed ads. Each NativeUnifiedADData is stored in NativeData via setClazz and
 * cast back in bindView.
 */
public class GDTAggrNative extends BaseAggrNative implements NativeADUnifiedListener, INxNativeDataListener {

    public NativeUnifiedAD nativeUnifiedAD;

    public GDTAggrNative(Activity activity, String placementCodeId, IAggrNativeLoadListener loadListener, IAggrNativeListener feedListener, float width, float height) {
        super(activity, placementCodeId, loadListener, feedListener, width, height);
        // Created once per adapter and reused by every load call.
        nativeUnifiedAD = new NativeUnifiedAD(activity, placementCodeId, this);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(cn.net.dalralor.adsdk.ad.AdError.ERROR_NOACTIVITY);
            return;
        }
        // adCount sets how many ads onADLoaded may deliver in one batch.
        nativeUnifiedAD.loadData(this.adCount);
    }

    @Override
    public void show() {
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty batch is reported as no ad rather than as an empty list.
        if (list == null || list.isEmpty()) {
            loadListener._onAdNotLoaded(cn.net.dalralor.adsdk.ad.AdError.ERROR_NOAD);
            return;
        }
        List<AggrNativeData> nativeDataList = new ArrayList<>();
        for (NativeUnifiedADData ad : list) {
            NativeData<NativeUnifiedADData> nativeData = new NativeData<>(ad.getTitle(), ad.getDesc(), ad.getImgList(), this);
            // GDT ad pattern types: 1 large image, 2 video, 3 three images, 4 small image
            switch (ad.getAdPatternType()) {
                case 1:
                    nativeData.setType(NxNativeAd.AdType.IMAGE_SINGLE_LARGE);
                    break;
                case 2:
                    nativeData.setType(NxNativeAd.AdType.VIDEO);
                    break;
                case 3:
                    nativeData.setType(NxNativeAd.AdType.IMAGE_THREE_SMALL);
                    break;
                case 4:
                    nativeData.setType(NxNativeAd.AdType.IMAGE_SINGLE_SMALL);
                    break;
            }
            // bindView and destroy cast this back to NativeUnifiedADData, so every item must come
            // from this adapter.
            nativeData.setClazz(ad);
            nativeDataList.add(new AggrNativeData(nativeData));
        }
        // The whole batch is delivered in one callback; for example, three ads give a list of
        // three items.
        loadListener._onAdLoaded(nativeDataList);
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("NxAdSDK", "gdt feed load error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        loadListener._onAdNotLoaded("gdt", this.adType, adError.getErrorCode() + " " + adError.getErrorMsg());
    }

    /**
     * GDT tracks a native ad only inside its own NativeAdContainer, so the caller's view is wrapped
     * in one before binding.
     */
    @Override
    public void bindView(AggrNativeData data, ViewGroup container, View view, ViewGroup imageContainer, List<View> clickViews) {
        NativeUnifiedADData ad = (NativeUnifiedADData) data.getNativeData().getClazz();
        NativeAdContainer adContainer = new NativeAdContainer(container.getContext());
        adContainer.addView(view);
        // The container ends up holding only the wrapper, which holds the caller's view.
        container.removeAllViews();
        container.addView(adContainer);
        // Events go to the shared feedListener, so they do not say which item was exposed or
        // clicked.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                feedListener.onAdShow();
            }

            @Override
            public void onADClicked() {
                feedListener.onAdClicked();
            }
        });
        // clickViews are handed to GDT as the views that take clicks.
        ad.bindAdToView(container.getContext(), adContainer, null, clickViews);
    }

    @Override
    public void destroy(AggrNativeData data) {
        ((NativeUnifiedADData) data.getNativeData().getClazz()).destroy();
    }
}
