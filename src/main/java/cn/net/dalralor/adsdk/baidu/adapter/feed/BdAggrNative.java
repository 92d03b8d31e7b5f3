/*
 * Adapts the Baidu feed SDK to the aggregate native-ad base. load asks the BaiduNativeManager
 * built in the constructor for feed ads. onNativeLoad turns each NativeResponse into an
 * AggrNativeData carrying title, description, image URLs and a layout type, then reports the whole
 * list to loadListener. The NativeResponse is stored inside each item, so bindView can later cast
 * it back, register the host view, and forward exposure and click callbacks to feedListener. Load
 * failures reach loadListener as no activity, no ad, or the reason string from onLoadFail.
 */
package cn.net.dalralor.adsdk.baidu.adapter.feed;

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

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class BdAggrNative extends BaseAggrNative implements BaiduNativeManager.NativeLoadListener, INxNativeDataListener {

    /**
     * One manager per adapter, tied to the activity and ad space given to the constructor; load
     * reuses it for each request.
     */
    public BaiduNativeManager mBaiduNativeManager;

    public BdAggrNative(Activity context, String adSpaceId, IAggrNativeLoadListener loadListener, IAggrNativeListener feedListener, float expectedWidth, float expectedHeight) {
        super(context, adSpaceId, loadListener, feedListener, expectedWidth, expectedHeight);
        mBaiduNativeManager = new BaiduNativeManager(context, adSpaceId);
    }

    @Override
    public void bindView(AggrNativeData nativeData, final ViewGroup adView, View realAdView, final ViewGroup adLayout, List<View> clickableView) {
        // Relies on onNativeLoad having stored the NativeResponse with setClazz; data built any
        // other way fails this cast.
        final NativeResponse nativeResponse = (NativeResponse) nativeData.getNativeData().getClazz();
        // Clearing first means binding the same container again leaves only realAdView inside it.
        adView.removeAllViews();
        adView.addView(realAdView);
        // Taps anywhere on the container are passed to the SDK as clicks on adView.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeResponse.handleClick(adView);
            }
        });
        nativeResponse.registerViewForInteraction(adView, new NativeResponse.AdInteractionListener() {

            @Override
            public void onAdClick() {
                feedListener.onAdClicked();
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onADExposed() {
                feedListener.onAdShow();
            }

            @Override
            public void onAdUnionClick() {
            }
        });
    }

    @Override
    public void load() {
        // A missing or finishing activity stops the request before the SDK is called, and it is
        // reported as no activity.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        mBaiduNativeManager.loadFeedAd(null, this);
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy(AggrNativeData nativeData) {
    }


    @Override
    public void onNativeFail(NativeErrorCode error) {
        LogUtils.e("NxAdSDK", "bd feed native error " + error.name());
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // A null or empty batch counts as no fill, so _onAdLoaded is not called with an empty
        // list.
        if (null == list || list.isEmpty()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
            return;
        }
        List<AggrNativeData> nativeDataList = new ArrayList<>();
        for (NativeResponse nr : list) {
            List<String> images = new ArrayList<>();
            // Multi-picture URLs are used when present; otherwise the single image URL is added,
            // so images holds one entry even if that URL is null.
            if (nr.getMultiPicUrls() != null) {
                images.addAll(nr.getMultiPicUrls());
            } else {
                images.add(nr.getImageUrl());
            }
            NativeData<NativeResponse> nativeData = new NativeData<>(nr.getTitle(), nr.getDesc(), images, this);
            // Three or more URLs select the three-small layout: 3 URLs give IMAGE_THREE_SMALL,
            // while 2, 1, or an empty non-null multi-picture list give IMAGE_SINGLE_LARGE.
            if (images.size() > 2) {
                nativeData.setType(NxNativeAd.AdType.IMAGE_THREE_SMALL);
            } else {
                nativeData.setType(NxNativeAd.AdType.IMAGE_SINGLE_LARGE);
            }
            nativeData.setClazz(nr);
            nativeDataList.add(new AggrNativeData(nativeData));
        }
        loadListener._onAdLoaded(nativeDataList);
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void onLoadFail(String reason,String aggr) {
        LogUtils.e("NxAdSDK", "bd feed load error " + reason + " " + aggr);
        // Reason and aggr are joined with a space, so "x" and "y" become "x y", and the result is
        // tagged "bd" with this adapter's ad type.
        loadListener._onAdNotLoaded("bd",adType, reason + " " + aggr);
    }

}
