package cn.net.velsaren.mg.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.mg.adapter.AggrMgSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.NativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.mgtv.adsdk.MgAdListener;
import com.mgtv.adsdk.MgAdLoader;
import com.mgtv.adsdk.MgLoadListener;
import com.mgtv.adsdk.MgNativeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Mango native ad rendered by the app: one ad per load, kept in the data item via setClazz and
 * bound to the app's views in bindView.
 */
public class MgAggrNative extends BaseAggrNative implements INxNativeDataListener, MgAdListener {

    public MgAggrNative(Activity activity, String placeId, IAggrNativeLoadListener loadListener, IAggrNativeListener feedListener, float width, float height) {
        super(activity, placeId, loadListener, feedListener, width, height);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // A new loader per call, so each load is independent of earlier ones.
        new MgAdLoader(activityRef.get(), placeId).loadNative(new MgLoadListener<MgNativeData>() {
            @Override
            public void onAdLoaded(MgNativeData ad) {
                List<AggrNativeData> list = new ArrayList<>();
                NativeData<MgNativeData> nativeData = new NativeData<>(ad.getTitle(), ad.getDesc(), ad.getImageUrls(), MgAggrNative.this);
                // Three or more images give the three-small-images layout, as for Baidu.
                nativeData.setType(ad.getImageUrls().size() > 2 ? NxNativeAd.AdType.IMAGE_THREE_SMALL : NxNativeAd.AdType.IMAGE_SINGLE_LARGE);
                nativeData.setClazz(ad);
                list.add(new AggrNativeData(nativeData));
                // Each load yields a list of exactly one item.
                loadListener._onAdLoaded(list);
            }

            @Override
            public void onAdError(int code, String msg) {
                LogUtils.e("NxAdSDK", "mg feed load error " + code + " " + msg);
                loadListener._onAdNotLoaded(AggrMgSdk.PLATFORM, adType, code + " " + msg);
            }
        });
    }

    @Override
    public void show() {
    }

    @Override
    public void bindView(AggrNativeData data, ViewGroup container, View view, ViewGroup imageContainer, List<View> clickViews) {
        // The container ends up holding only the caller's view.
        container.removeAllViews();
        container.addView(view);
        ((MgNativeData) data.getNativeData().getClazz()).bindView(container, clickViews, this);
    }

    @Override
    public void destroy(AggrNativeData data) {
        ((MgNativeData) data.getNativeData().getClazz()).destroy();
    }

    @Override
    public void onAdShow() {
        feedListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        feedListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        // The close is reported without saying which item closed.
        feedListener.onAdClose();
    }
}
