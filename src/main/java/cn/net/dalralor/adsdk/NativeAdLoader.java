package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.INxNativeListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Self-rendered feed front: the loader picks a source per request; the source's list comes back
 * here (as its load listener), is kept, and the loader is told the request succeeded.
 */
public class NativeAdLoader extends AggrFront implements IAggrNativeLoadListener, IAggrNativeListener {

    /**
     * Ad type code given to the base front and set on every source created.
     */
    public static final int NATIVE_TYPE = 2;

    public final INxNativeListener customNativeListener;
    public float width, height;
    /**
     * Number of ads asked of a source. It is read when create builds that source, so set it before
     * loading.
     */
    public int adCount = 1;
    public BaseAggrNative baseAggrNative;
    public List<NxNativeAd> adList = new ArrayList<>();

    public NativeAdLoader(Activity activity, String placeId, INxNativeListener nativeListener, float width, float height) {
        super(new WeakReference<>(activity), placeId, nativeListener, NATIVE_TYPE);
        this.customNativeListener = nativeListener;
        this.width = width;
        this.height = height;
    }

    public void show() {
        if (showing(baseAggrNative)) baseAggrNative.show();
    }

    @Override
    boolean create(AdSource source, String sourcePlaceId, IAggrLoadListener loadListener) {
        // This front acts as both load and feed listener of the source. A null from the factory
        // makes create return false.
        baseAggrNative = BaseAggrNative.getAggrNative(source, activityRef.get(), sourcePlaceId, this, this, width, height);
        if (baseAggrNative == null) return false;
        baseAggrNative.setAdType(NATIVE_TYPE);
        baseAggrNative.setAdCount(adCount);
        return true;
    }

    @Override
    void loadSource() {
        baseAggrNative.load();
    }

    @Override
    public void _onAdLoaded(List<AggrNativeData> data) {
        // Each item is copied into a new NxNativeAd. The new list replaces the old one before the
        // loader hears of success, so loaded hands over this request's ads.
        List<NxNativeAd> list = new ArrayList<>();
        for (AggrNativeData item : data) {
            NxNativeAd ad = new NxNativeAd();
            ad.copy(item);
            list.add(ad);
        }
        adList = list;
        aggrLoadListener._onAdLoaded();
    }

    @Override
    void loaded() {
        customNativeListener.onAdLoaded(adList);
    }

    @Override
    public void onAdClose() {
        // The close is reported before the app's listener is told.
        reportClose();
        customNativeListener.onAdClose();
    }
}
