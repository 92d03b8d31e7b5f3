/*
 * Loads KsAdSDK native feed ads and turns each one into the aggregate NativeData model. load()
 * checks the activity and asks the SDK using the scene built in the constructor. onNativeAdLoad
 * maps each ad's images, description and material type into NativeData. The raw ad is stored as
 * the data's clazz, which bindView later casts back to attach the video view and register clicks.
 * show() and destroy() are empty, and load errors go to the load listener tagged "ks".
 */
package cn.net.dalralor.adsdk.ks.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.NativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsAggrNative extends BaseAggrNative implements KsLoadManager.NativeAdListener, INxNativeDataListener {
    public KsScene ksScene;
    public KsAggrNative(Activity activity, String posId, IAggrNativeLoadListener iAggrNativeLoadListener, IAggrNativeListener iAggrNativeListener, float width, float height) {
        super(activity, posId, iAggrNativeLoadListener, iAggrNativeListener, width, height);
        // The position id must be numeric; otherwise parseLong throws during construction.
        ksScene = new KsScene.Builder(Long.parseLong(posId)).build();
    }

    @Override
    public void show() {

    }

    @Override
    public void destroy(AggrNativeData nativeData) {

    }

    @Override
    public void load() {
        // A missing or finishing activity reports ERROR_NOACTIVITY without contacting the SDK.
        if(activityRef.get() == null || activityRef.get().isFinishing()){
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        KsAdSDK.getLoadManager().loadNativeAd(ksScene, this);
    }

    @Override
    public void bindView(AggrNativeData data, final ViewGroup container, View view, ViewGroup viewGroup, List<View> clickViews) {
        // This cast relies on onNativeAdLoad having stored the KsNativeAd through setClazz.
        KsNativeAd nativeAd = (KsNativeAd) data.getNativeData().getClazz();
        // Video plays with sound and may start automatically on mobile data.
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .dataFlowAutoStart(true)
                .build();
        View videoView = nativeAd.getVideoView(activityRef.get(), config);
        // Image ads yield no video view, so the media slot is left untouched; an already parented
        // view is also skipped.
        if (videoView != null && videoView.getParent() == null) {
            // The media view group must be a FrameLayout, or this cast throws ClassCastException.
            FrameLayout frameLayout = (FrameLayout) viewGroup;
            frameLayout.removeAllViews();
            frameLayout.addView(videoView);
        }
        // The container is cleared, so only the caller's ad view remains inside it.
        container.removeAllViews();
        container.addView(view);
        // Clicks on the given views and impressions of the container are forwarded to the feed
        // listener.
        nativeAd.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                feedListener.onAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                feedListener.onAdShow();
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e("NxAdSDK", "ks feed load error " + code + " " + message);
        // The code and the message are joined with a space into the failure reason.
        loadListener._onAdNotLoaded("ks", adType, code + " " + message);
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        // A null or empty list is reported as no ad instead of an empty success.
        if(list == null || list.isEmpty()){
            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
            return;
        }
        List<AggrNativeData> nativeDataList = new ArrayList<>();
        for (KsNativeAd adItemData : list) {
            // Image URLs are collected in the SDK's order, one per KsImage.
            List<String> imgs = new ArrayList<>();
            for (KsImage ksImage:adItemData.getImageList()) {
                imgs.add(ksImage.getImageUrl());
            }
            // The title is left empty; the description becomes the body, and this adapter serves
            // as the data listener for bindView.
            NativeData nativeData = new NativeData<>("", adItemData.getAdDescription(), imgs, this);
            // Material type codes: 0 small image, 1 video, 2 large image, 3 three images
            switch (adItemData.getMaterialType()){
                // A material type code that matches none of these cases leaves the type unset.
                case 1:
                    nativeData.setType(NxNativeAd.AdType.VIDEO);
                    break;
                case 2:
                    nativeData.setType(NxNativeAd.AdType.IMAGE_SINGLE_LARGE);
                    break;
                case 3:
                    nativeData.setType(NxNativeAd.AdType.IMAGE_THREE_SMALL);
                    break;
                case 0:
                    nativeData.setType(NxNativeAd.AdType.IMAGE_SINGLE_SMALL);
                    break;
            }
            // The raw ad is stored for the cast in bindView.
            nativeData.setClazz(adItemData);
            nativeDataList.add(new AggrNativeData(nativeData));
        }
        // All mapped ads are delivered together in one callback, in the SDK's order.
        loadListener._onAdLoaded(nativeDataList);
    }
}
