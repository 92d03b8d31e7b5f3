/*
 * Adapts feed ads from TTAdSdk to the aggregator's native-ad model, where the host app draws the
 * ad itself. load() checks the activity, builds an AdSlot for adCount ads and sends it to the
 * TTAdNative created in the constructor. The SDK then answers on this object's FeedAdListener
 * methods, which hand loadListener either a list of AggrNativeData or a failure. Each NativeData
 * keeps its raw TTFeedAd through setClazz. bindView later casts that object back and registers the
 * caller's views with this object as the interaction listener, so clicks and impressions reach
 * feedListener.
 */
package cn.net.velsaren.toutiao.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.NativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class TTAggrNative extends BaseAggrNative implements
        TTAdNative.FeedAdListener,
        TTNativeAd.AdInteractionListener,
        INxNativeDataListener {

    /**
     * Created once per instance from the constructor's activity and reused by every load() call.
     */
    public TTAdNative ttAdNative;

    public TTAggrNative(Activity activity,
                        String placeId,
                        IAggrNativeLoadListener loadListener,
                        IAggrNativeListener feedListener,
                        float width,
                        float height) {
        super(activity, placeId, loadListener, feedListener, width, height);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void bindView(AggrNativeData adData, ViewGroup container, View selfRenderView, ViewGroup imageContainer, List<View> clickViews) {
        // Clearing first means a recycled container holds only selfRenderView after each bind, not
        // views from an earlier ad.
        container.removeAllViews();
        container.addView(selfRenderView);

        // The object stored by setClazz in onFeedAdLoad. The cast throws ClassCastException if
        // adData holds anything other than a TTFeedAd.
        TTFeedAd ad = (TTFeedAd) adData.getNativeData().getClazz();
        // Passing this makes onAdClicked, onAdCreativeClick and onAdShow below fire for taps and
        // impressions on container.
        ad.registerViewForInteraction(container, clickViews, clickViews, this);
    }

    @Override
    public void destroy(AggrNativeData adData) {

    }


    @Override
    public void load() {
        // Stops before any request when the weak reference has been cleared or the activity is
        // finishing, and reports ERROR_NOACTIVITY instead.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }

        // The ad count comes from the base class. Images are requested at 640x320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(adCount)
                .build();
        // The result arrives later on onFeedAdLoad or onError of this same object.
        ttAdNative.loadFeedAd(adSlot, this);
    }

    @Override
    public void show() {

    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        feedListener.onAdClicked();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        feedListener.onAdClicked();
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        feedListener.onAdShow();
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e("NxAdSDK", "tt native feed load error " + code + " " + message);
        // The SDK code and message are joined into one reason string, so code 5 with message
        // "timeout" becomes "5 timeout".
        loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, code + " " + message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty list is reported as ERROR_NOAD rather than as a success with no items.
        if (list == null || list.size() == 0) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
            return;
        }

        ArrayList<AggrNativeData> result = new ArrayList<>();
        for (TTFeedAd ttFeedAd : list) {
            // An ad with no image list still gets an empty list, never null.
            List<String> imageList = new ArrayList<>();
            if (ttFeedAd.getImageList() != null) {
                for (TTImage image : ttFeedAd.getImageList()) {
                    imageList.add(image.getImageUrl());
                }
            }

            NativeData data = new NativeData(ttFeedAd.getTitle(),
                    ttFeedAd.getDescription(),
                    ttFeedAd.getSource(),
                    imageList,
                    this);

            // image modes: 2 small image, 3 large image, 4 image group, 5 video
            switch (ttFeedAd.getImageMode()) {
                case 3:
                    data.setType(NxNativeAd.AdType.IMAGE_SINGLE_LARGE);
                    break;
                case 4:
                    data.setType(NxNativeAd.AdType.IMAGE_THREE_SMALL);
                    break;
                case 5:
                    data.setType(NxNativeAd.AdType.VIDEO);
                    break;
                case 2:
                    data.setType(NxNativeAd.AdType.IMAGE_SINGLE_SMALL);
                    break;
                // For any other image mode, the type stays as the NativeData constructor left it.
                default:

            }

            // Stores the SDK ad so bindView can find it again from the AggrNativeData.
            data.setClazz(ttFeedAd);
            AggrNativeData aggrData = new AggrNativeData(data);
            result.add(aggrData);
        }
        // Delivers one AggrNativeData per SDK ad, in the order the SDK returned them.
        loadListener._onAdLoaded(result);
    }

}
