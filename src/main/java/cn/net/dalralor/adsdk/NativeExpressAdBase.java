package cn.net.dalralor.adsdk;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeExpressListener;
import cn.net.dalralor.adsdk.ad.NxNativeExpressAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Template feed front: keeps the loaded items as NxNativeExpressAd and maps a source's close and
 * render failure (which name the network's own ad object) back to the item holding that object.
 */
public class NativeExpressAdBase extends AggrFront implements IAggrNativeExpressLoadListener, IAggrNativeExpressListener {

    public static final int NATIVE_EXPRESS_TYPE = 3;

    public final INxNativeExpressListener customExpressListener;
    public float width, height;
    public int adCount = 1;
    /**
     * The mute, dev and count settings are read in create, so change them before a load.
     */
    public boolean isAdPlayWithMute = true;
    public boolean isDev = false;
    public BaseAggrNativeExpress baseAggrNativeExpress;
    public List<NxNativeExpressAd> adList = new ArrayList<>();

    public NativeExpressAdBase(Activity activity, String placeId, INxNativeExpressListener expressListener, float width, float height) {
        super(new WeakReference<>(activity), placeId, expressListener, NATIVE_EXPRESS_TYPE);
        this.customExpressListener = expressListener;
        this.width = width;
        this.height = height;
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }

    @Override
    boolean create(AdSource source, String sourcePlaceId, IAggrLoadListener loadListener) {
        // This front acts as both load and feed listener of the source. A null from the factory
        // makes create return false.
        baseAggrNativeExpress = BaseAggrNativeExpress.getAggrNativeExpress(source, activityRef.get(), sourcePlaceId, this, this, width, height);
        if (baseAggrNativeExpress == null) return false;
        baseAggrNativeExpress.setAdType(NATIVE_EXPRESS_TYPE);
        baseAggrNativeExpress.setAdCount(adCount);
        baseAggrNativeExpress.setAdPlayWithMute(isAdPlayWithMute);
        baseAggrNativeExpress.setDev(isDev);
        return true;
    }

    @Override
    void loadSource() {
        baseAggrNativeExpress.load();
    }

    @Override
    public void _onAdLoaded(List<AggrNativeExpressData> data) {
        List<NxNativeExpressAd> list = new ArrayList<>();
        for (AggrNativeExpressData item : data) {
            NxNativeExpressAd ad = new NxNativeExpressAd();
            ad.copy(item);
            list.add(ad);
        }
        // The list is replaced before success is reported, so loaded and find use this request's
        // items.
        adList = list;
        aggrLoadListener._onAdLoaded();
    }

    /** The kept item whose network ad object is ad, or null. */
    private NxNativeExpressAd find(Object ad) {
        for (NxNativeExpressAd item : adList) {
            // Matching is by identity on the network object each item holds. When the ad is not in
            // the current list, for instance after a newer load replaced it, the result is null.
            if (item.getClazz() == ad) return item;
        }
        return null;
    }

    @Override
    void loaded() {
        customExpressListener.onAdLoaded(adList);
    }

    @Override
    public void onAdClose(Object ad) {
        reportClose();
        // The listener gets null when no kept item holds this ad.
        customExpressListener.onAdClose(find(ad));
    }

    @Override
    public void onRenderFail(Object ad, AdError error) {
        // A render failure counts as a failed show in the error report.
        upReportError(AdEventType.AD_SHOW.getValue(), error);
        customExpressListener.onRenderFail(find(ad), error);
    }
}
