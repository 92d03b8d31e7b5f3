/*
 * Wraps one TTAdSdk interstitial express ad behind the aggregator's interstitial interface, in two
 * steps. load() requests a single ad, stores it in ttAd, and only then reports success to
 * loadListener without passing any data. show() attaches the interaction listener and calls
 * render. The ad is displayed from onRenderSuccess, and only if the activity is still alive.
 * destroy() releases the stored ad.
 */
package cn.net.velsaren.toutiao.adapter.interstitial;

import android.app.Activity;
import android.view.View;

import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrInterstitial;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTAggrInterstitial extends BaseAggrInterstitial{

    /**
     * Created once per instance from the constructor's activity.
     */
    public TTAdNative ttAdNative;
    /**
     * Null until a load succeeds, then replaced by each later successful load. show() and
     * destroy() do nothing while it is null.
     */
    public TTNativeExpressAd ttAd;

    public TTAggrInterstitial(Activity activity,
                              String placeId,
                              IAggrLoadListener loadListener,
                              IAggrInterstitialListener interstitialListener,
                              float width, float height) {
        super(activity, placeId, loadListener, interstitialListener, width, height);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void destroy() {
        // Calling this before any successful load does nothing.
        if (ttAd!=null){
            ttAd.destroy();
        }
    }

    @Override
    public void load() {
        // width and height go to the SDK as given. Only one ad is asked for, which is why the
        // success path reads only index 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                LogUtils.e("NxAdSDK", "tt interstitial load error " + errorCode + " " + message);
                // Code and message are joined into one reason string.
                loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM,
                        adType, errorCode + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported as ERROR_NOAD.
                if (list==null || list.size()==0){
                    loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
                    return;
                }
                // The ad is kept here because _onAdLoaded carries no data. show() uses it later.
                ttAd = list.get(0);
                loadListener._onAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        // Calling show() before a successful load neither renders nor reports anything.
        if (ttAd!=null){
            // The listener is set before render() so the render callbacks below have a target.
            ttAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    interstitialListener.onAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    interstitialListener.onAdShow();
                }

                @Override
                public void onAdDismiss() {
                    interstitialListener.onAdClosed();
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    LogUtils.e("NxAdSDK", "tt interstitial render error " + code + " " + message);
                    interstitialListener.onRenderFail(AdError.ERROR_RENDER_ERR);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The activity may go away between show() and the end of rendering. In that
                    // case ERROR_NOACTIVITY is reported and the ad is not displayed.
                    if (activityRef.get() == null) {
                        interstitialListener.onRenderFail(AdError.ERROR_NOACTIVITY);
                        return;
                    }
                    // Success is reported before showInteractionExpressAd, which shows the ad on
                    // the activity.
                    interstitialListener.onRenderSuccess();
                    ttAd.showInteractionExpressAd(activityRef.get());
                }
            });
            // The ad appears only from onRenderSuccess, after this render call.
            ttAd.render();
        }
    }
}
