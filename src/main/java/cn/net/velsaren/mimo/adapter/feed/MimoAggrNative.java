/*
 * Loads a single Mimo native ad and turns it into the aggregator's native data. On success, the
 * SDK data is wrapped in a NativeData with title, description and images, typed by its style code,
 * and handed to the load listener as a one-element list. The app later calls bindView with its own
 * view, which registers the container with the SDK using this object as the interaction listener,
 * so shows and clicks reach the feed listener. One NativeAd per adapter backs load, bind and
 * destroy.
 */
package cn.net.velsaren.mimo.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.mimo.adapter.AggrMimoSdk;
import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.NativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;
import cn.net.dalralor.adsdk.library.utils.ThreadUtils;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import java.util.ArrayList;
import java.util.List;

public class MimoAggrNative extends BaseAggrNative implements NativeAd.NativeAdInteractionListener, INxNativeDataListener {

    public final NativeAd mNativeAd;

    public MimoAggrNative(Activity activity, String posId, IAggrNativeLoadListener loadListener, IAggrNativeListener feedListener, float expectedWidth, float expectedHeight) {
        super(activity, posId, loadListener, feedListener, expectedWidth, expectedHeight);

        mNativeAd = new NativeAd();
    }

    @Override
    public void load() {
        mNativeAd.load(placeId, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(final NativeAdData nativeAdData) {
                // The result is built and delivered on the UI thread, so the load listener
                // callback runs there.
                ThreadUtils.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful load with no data is reported to the feed listener as no
                        // ad, not as a load failure, so the load listener gets no callback in that
                        // case.
                        if (nativeAdData == null) {
                            feedListener.onError(cn.net.dalralor.adsdk.ad.AdError.ERROR_NOAD);
                        } else {
                            ArrayList<AggrNativeData> list = new ArrayList<>();
                            NativeData data = new
                                    NativeData<>(nativeAdData.getTitle(), nativeAdData.getDesc(),
                                    nativeAdData.getImageList(), MimoAggrNative.this);
                            // Mimo ad style codes
                            switch (nativeAdData.getAdStyle()) {
                                case 211:
                                    data.setType(NxNativeAd.AdType.IMAGE_SINGLE_LARGE);
                                    break;
                                case 212:
                                    data.setType(NxNativeAd.AdType.IMAGE_SINGLE_SMALL);
                                    break;
                                case 213:
                                    data.setType(NxNativeAd.AdType.IMAGE_THREE_SMALL);
                                    break;
                                case 214:
                                case 215:
                                    data.setType(NxNativeAd.AdType.VIDEO);
                                    break;
                            }
                            // Keeps the raw SDK data on the wrapper alongside the extracted title,
                            // description and images.
                            data.setClazz(nativeAdData);
                            list.add(new AggrNativeData(data));
                            loadListener._onAdLoaded(list);
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                LogUtils.e("NxAdSDK", "mimo feed load error " + errorCode + " " + errorMessage);
                loadListener._onAdNotLoaded(AggrMimoSdk.PLATFORM, adType, errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    public void show() {
        //nothing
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
    public void bindView(AggrNativeData aggrNativeData, ViewGroup viewGroup, View nativeAdView, ViewGroup videoContainer, List<View> clickViews) {
        // The container is emptied first, so rebinding leaves only the new ad view inside it.
        viewGroup.removeAllViews();
        viewGroup.addView(nativeAdView);

        // Registers the whole container rather than individual views, with this object receiving
        // show and click events.
        mNativeAd.registerAdView(viewGroup, this);
    }

    @Override
    public void destroy(AggrNativeData aggrNativeData) {
        // The given data is not consulted; the adapter's single NativeAd is destroyed.
        mNativeAd.destroy();
    }
}
