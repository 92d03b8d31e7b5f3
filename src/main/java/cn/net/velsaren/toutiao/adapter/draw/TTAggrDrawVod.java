/*
 * Loads a batch of ByteDance express draw feed ads and hands them to the draw load listener as
 * data objects, one per ad. load() builds a slot for adCount ads at the given size and passes this
 * object as the SDK's load listener. onNativeExpressAdLoad wraps each returned ad in a
 * TTAggrDrawVodData that shares the same draw listener. onError reports failure tagged with the
 * platform, the ad type and the SDK's code and message. show() and destroy() do nothing here;
 * rendering goes through each data object.
 */
package cn.net.velsaren.toutiao.adapter.draw;

import android.app.Activity;

import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxDrawVodListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrDraw;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 头条聚合广告——视频
 */
public class TTAggrDrawVod extends BaseAggrDraw implements TTAdNative.NativeExpressAdListener {

    public TTAdNative ttAdNative;

    /**
     * 列表ad
     */
    public TTAggrDrawVod(WeakReference<Activity> weakReference, String posId, IAggrDrawLoadListener loadListener, int adCount, IAggrDrawListener drawListener, float width, float height) {
        super(weakReference, posId, loadListener, adCount, drawListener, width, height);
        // The loader is built from whatever activity the weak reference holds when the constructor
        // runs.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(weakReference.get());
    }


    @Override
    public void load() {
        // Without a live, non-finishing activity no request is sent and the load listener gets
        // ERROR_NOACTIVITY.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            // The width and height go to the SDK as given, with no pixel-to-dp conversion.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(placeId)
                    .setSupportDeepLink(true)
                    .setAdCount(adCount)
                    .setExpressViewAcceptedSize(width, height)
                    .build();
            ttAdNative.loadExpressDrawFeedAd(adSlot, this);
        } else {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e("NxAdSDK", "tt native draw load error " + code + " " + message);
        loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, code + " " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            // A null or empty result is reported as ERROR_NOAD without the platform tag.
            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
        } else {
            // Order is kept: if the SDK returns three ads, the listener gets three data objects in
            // the same order.
            ArrayList<INxDrawVodListener> result = new ArrayList<>();
            for (TTNativeExpressAd ad : list) {
                TTAggrDrawVodData adData = new TTAggrDrawVodData(mDrawListener);
                adData.setTtNativeExpressAd(ad);
                result.add(adData);
            }
            loadListener._onAdLoaded(result);
        }
    }
}
