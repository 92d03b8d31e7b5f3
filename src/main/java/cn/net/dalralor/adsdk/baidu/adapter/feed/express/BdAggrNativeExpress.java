/*
 * Adapts Baidu feed ads to the aggregate express-native base, where each ad comes with a
 * ready-made view rather than raw assets. load checks the activity and asks the manager for feed
 * ads. onNativeLoad wraps each NativeResponse in an AggrNativeExpressData tagged "bd", and
 * bindAdListener builds a FeedNativeView for it, attaches the view and registers it for
 * interaction. The list goes to loadListener only after every response in it has been wrapped.
 * Exposure and click callbacks from the SDK are forwarded to feedExpressListener, while failures
 * go to loadListener.
 */
package cn.net.dalralor.adsdk.baidu.adapter.feed.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedNativeView;

import java.util.ArrayList;
import java.util.List;

public class BdAggrNativeExpress extends BaseAggrNativeExpress implements BaiduNativeManager.NativeLoadListener {

    /**
     * Created once per adapter from the constructor's activity and ad space, and reused by each
     * load.
     */
    public BaiduNativeManager mBdNativeManager;

    public BdAggrNativeExpress(Activity context, String adSpaceId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener feedListener, float expectedWidth, float expectedHeight) {
        super(context, adSpaceId, loadListener, feedListener, expectedWidth, expectedHeight);
        mBdNativeManager = new BaiduNativeManager(context, adSpaceId);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Set before every request, so the SDK is asked to cache video creatives only over Wi-Fi.
        mBdNativeManager.setCacheVideoOnlyWifi(true);
        mBdNativeManager.loadFeedAd(null, this);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        LogUtils.e("NxAdSDK", "bd express feed native error " + errorCode.name());
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (list == null || list.isEmpty()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
            return;
        }
        // The views are made from the activity; one gone meanwhile is reported once, as no activity.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        List<AggrNativeExpressData> aggrDataList = new ArrayList<>();
        for (NativeResponse nativeResponse : list) {
            // The "bd" tag marks the network; bindAdListener attaches the view on the next lines,
            // before the list is reported.
            AggrNativeExpressData<NativeResponse> expressData = new AggrNativeExpressData<>("bd", nativeResponse);
            aggrDataList.add(expressData);
            bindAdListener(nativeResponse, expressData);
        }
        loadListener._onAdLoaded(aggrDataList);

    }

    @Override
    public void onLoadFail(String reason, String aggr) {
        LogUtils.e("NxAdSDK", "bd express feed load error " + reason + " " + aggr);
        // Reason and aggr are joined with a space into one message, tagged "bd" with this
        // adapter's ad type.
        loadListener._onAdNotLoaded("bd",adType, reason + " " + aggr);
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

    private void bindAdListener(final NativeResponse adData, final AggrNativeExpressData<NativeResponse> aggrNativeData) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }

        // A fresh view is built for each response, so no two items share a view.
        final FeedNativeView nativeExpressAdView = new FeedNativeView(activityRef.get());
        if (nativeExpressAdView.getParent() != null) {
            ((ViewGroup) nativeExpressAdView.getParent()).removeView(nativeExpressAdView);
        }
        nativeExpressAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adData.handleClick(nativeExpressAdView);
            }
        });
        // The cast requires the response the SDK delivered to be an XAdNativeResponse; any other
        // NativeResponse type throws ClassCastException here.
        nativeExpressAdView.setAdData((XAdNativeResponse) adData);
        // The item carries this view to whoever receives the list from _onAdLoaded.
        aggrNativeData.setView(nativeExpressAdView);
        // Exposure becomes onAdShow and a click becomes onAdClicked on the express listener;
        // status changes and union clicks are ignored.
        adData.registerViewForInteraction(nativeExpressAdView, new NativeResponse.AdInteractionListener() {

            @Override
            public void onAdClick() {
                feedExpressListener.onAdClicked();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADExposed() {
                feedExpressListener.onAdShow();
            }

            @Override
            public void onAdUnionClick() {

            }
        });
    }
}
