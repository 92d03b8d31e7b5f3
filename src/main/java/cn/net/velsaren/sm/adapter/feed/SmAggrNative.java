package cn.net.velsaren.sm.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.sm.adapter.AggrSmSdk;
import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.NativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.nativead.NativeAdRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Smaato native ad rendered by the app: one ad per load, whose renderer is kept in the data item and
 * registers the app's views in bindView.
 */
public class SmAggrNative extends BaseAggrNative implements NativeAd.Listener, INxNativeDataListener {

    public SmAggrNative(Activity activity, String placeId, IAggrNativeLoadListener loadListener, IAggrNativeListener feedListener, float width, float height) {
        super(activity, placeId, loadListener, feedListener, width, height);
    }

    @Override
    public void load() {
        // One ad per call; the outcome comes back to onAdLoaded or onAdFailedToLoad on this
        // object.
        NativeAd.loadAd(placeId, this);
    }

    /**
     * Nothing to do here: the app draws the ad from the loaded data and attaches it through
     * bindView.
     */
    @Override
    public void show() {
    }

    @Override
    public void bindView(AggrNativeData data, ViewGroup container, View view, ViewGroup imageContainer, List<View> clickViews) {
        // The data must come from this class's onAdLoaded, which stores the renderer as the clazz;
        // other data fails this cast.
        NativeAdRenderer renderer = (NativeAdRenderer) data.getNativeData().getClazz();
        // The container ends up holding only the app's view before it is registered for
        // impressions.
        container.removeAllViews();
        container.addView(view);
        // Impressions are tracked on the whole container, clicks only on the views the caller
        // lists.
        renderer.registerForImpression(container);
        renderer.registerForClicks(clickViews);
    }

    @Override
    public void destroy(AggrNativeData data) {
    }

    @Override
    public void onAdLoaded(NativeAd ad, NativeAdRenderer renderer) {
        List<AggrNativeData> list = new ArrayList<>();
        // Only the title and text are taken, so the ad is laid out as a single large item with no image urls.
        NativeData<NativeAdRenderer> nativeData = new NativeData<>(renderer.getAssets().title(), renderer.getAssets().text(), new ArrayList<String>(), this);
        nativeData.setType(NxNativeAd.AdType.IMAGE_SINGLE_LARGE);
        // The renderer travels with the data so bindView can register views later.
        nativeData.setClazz(renderer);
        list.add(new AggrNativeData(nativeData));
        // The list always holds exactly one item.
        loadListener._onAdLoaded(list);
    }

    @Override
    public void onAdFailedToLoad(NativeAd ad, NativeAdError error) {
        // The error name is logged and passed on as the failure reason.
        LogUtils.e("NxAdSDK", "sm feed load error " + error.name());
        loadListener._onAdNotLoaded(AggrSmSdk.PLATFORM, adType, error.name());
    }

    @Override
    public void onAdImpressed(NativeAd ad) {
        feedListener.onAdShow();
    }

    @Override
    public void onAdClicked(NativeAd ad) {
        feedListener.onAdClicked();
    }
}
