package cn.net.velsaren.hw.adapter.feed;

import android.app.Activity;
import android.widget.TextView;

import cn.net.velsaren.hw.adapter.AggrHwSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeExpressDataListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;

/**
 * Huawei native ad rendered by this adapter as a template: the ad's title inside a NativeView,
 * which is registered with the ad on render.
 */
public class HwAggrNativeExpress extends BaseAggrNativeExpress implements INxNativeExpressDataListener<NativeAd> {

    /**
     * The view of the last loaded ad; one ad is loaded per request.
     */
    public NativeView nativeView;

    public HwAggrNativeExpress(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener feedListener, float width, float height) {
        super(activity, placeId, loadListener, feedListener, width, height);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Held in a local so the callbacks keep using this activity even if the weak reference
        // clears.
        final Activity activity = activityRef.get();
        NativeAdLoader loader = new NativeAdLoader.Builder(activity, placeId)
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Each loaded ad replaces nativeView, so render only attaches an ad to the
                        // most recent view.
                        nativeView = new NativeView(activity);
                        TextView title = new TextView(activity);
                        title.setText(nativeAd.getTitle());
                        nativeView.addView(title);
                        ArrayList<AggrNativeExpressData> list = new ArrayList<>();
                        // The item carries both the ad and its view; render later receives the
                        // NativeAd part.
                        AggrNativeExpressData<NativeAd> data = new AggrNativeExpressData<>(AggrHwSdk.PLATFORM, nativeAd, nativeView);
                        data.setDataListener(HwAggrNativeExpress.this);
                        list.add(data);
                        // The list always has exactly one item.
                        loadListener._onAdLoaded(list);
                    }
                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        LogUtils.e("NxAdSDK", "hw express feed load error " + errorCode);
                        loadListener._onAdNotLoaded(AggrHwSdk.PLATFORM, adType, String.valueOf(errorCode));
                    }

                    // Impressions and clicks arrive on the loader's listener and are not tied to a
                    // particular item.
                    @Override
                    public void onAdImpression() {
                        feedExpressListener.onAdShow();
                    }

                    @Override
                    public void onAdClicked() {
                        feedExpressListener.onAdClicked();
                    }
                })
                .build();
        loader.loadAd(new AdParam.Builder().build());
    }

    @Override
    public void render(NativeAd nativeAd) {
        // Does nothing when no ad has loaded yet.
        if (nativeView != null) {
            nativeView.setNativeAd(nativeAd);
        }
    }

    @Override
    public void release(NativeAd nativeAd) {
        // Only the ad is destroyed; nativeView keeps pointing at the old view until the next load.
        nativeAd.destroy();
    }
}
