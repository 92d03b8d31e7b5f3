/*
 * Wraps the Mimo SDK interstitial ad behind the aggregate interstitial base class. load() asks the
 * SDK for the placement with this object as the load listener. That listener reports success to
 * the load listener, or reports failure tagged with the Mimo platform, the ad type and the SDK's
 * code and message. show() then shows the ad over the held activity. The SDK's show, click, close
 * and render-failure callbacks go to the interstitial listener. The video callbacks are left
 * empty.
 */
package cn.net.velsaren.mimo.adapter.interstitial;

import android.app.Activity;

import cn.net.velsaren.mimo.adapter.AggrMimoSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrInterstitial;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.miui.zeus.mimo.sdk.InterstitialAd;

/**
 * 小米 插屏广告
 */

public class MimoAggrInterstitial extends BaseAggrInterstitial implements InterstitialAd.InterstitialAdInteractionListener, InterstitialAd.InterstitialAdLoadListener {

    /**
     * One SDK ad object is created with the adapter and reused by load, show, close and destroy,
     * so it exists before load() is first called.
     */
    public InterstitialAd interstitialAd = new InterstitialAd();

    public MimoAggrInterstitial(Activity activity, String placeId, IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float width, float height) {
        super(activity, placeId, loadListener, interstitialListener, width, height);
    }

    @Override
    public void load() {
        interstitialAd.loadAd(placeId, this);
    }

    @Override
    public void show() {
        // The ad is shown only while the activity is still present and not finishing; otherwise
        // the interstitial listener gets ERROR_NOACTIVITY and the SDK is not called.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            interstitialAd.show(activityRef.get(), this);
        } else {
            interstitialListener.onError(AdError.ERROR_NOACTIVITY);
        }
    }

    @Override
    public void destroy() {
        interstitialAd.destroy();
    }

    @Override
    public void onAdClick() {
        interstitialListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        interstitialListener.onAdClosed();
        // The listener is told about the close before the SDK ad is released.
        interstitialAd.destroy();
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onAdShow() {
        interstitialListener.onAdShow();
    }

    @Override
    public void onRenderFail(int code, String msg) {
        LogUtils.e("NxAdSDK", "mimo interstitial render error " + code + " " + msg);
        // The SDK's render code and message reach only the log; the listener receives the generic
        // ERROR_RENDER_ERR.
        interstitialListener.onRenderFail(AdError.ERROR_RENDER_ERR);
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        LogUtils.e("NxAdSDK", "mimo interstitial load error " + code + " " + msg);
        // The reason text joins the code and message with a space, so code 5 with message "x"
        // becomes "5 x".
        loadListener._onAdNotLoaded(AggrMimoSdk.PLATFORM, adType, code + " " + msg);
    }

    @Override
    public void onAdLoadSuccess() {
        loadListener._onAdLoaded();
    }
}
