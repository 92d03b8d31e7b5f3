/*
 * Adapts a KsAdSDK splash ad to BaseAggrSplash in two steps. load() checks the activity and stores
 * the loaded KsSplashScreenAd, reporting through adListener. show() then builds the ad's view with
 * this object as its interaction listener and puts it, full size, into adContainer in place of
 * whatever was there. Show-time problems go to splashListener.onError, and both the end of the ad
 * and a skip are reported as onAdClosed.
 */
package cn.net.dalralor.adsdk.ks.adapter.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsAggrSplash extends BaseAggrSplash implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    /**
     * Set by the load callback; show() reports ERROR_NOAD while it is still null.
     */
    public KsSplashScreenAd ksSplashScreenAd;
    public final KsScene ksScene;

    public KsAggrSplash(Activity activity, ViewGroup adContainer, String placeId,
            IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout,
            View animationSkipView) {
        super(activity, adContainer, placeId, adListener, splashListener, timeout, animationSkipView);
        ksScene = new KsScene.Builder(Long.parseLong(placeId))
                .build();
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            adListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }

        KsAdSDK.getLoadManager().loadSplashScreenAd(ksScene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("NxAdSDK", "ks splash load error " + code + " " + message);
                adListener._onAdNotLoaded("ks", adType, code + " " + message);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // KsAggrSplash.this is needed because the callback parameter shadows the field of
                // the same name.
                KsAggrSplash.this.ksSplashScreenAd = ksSplashScreenAd;
                adListener._onAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        // Checked again at show time because the activity may have finished between load and show.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            splashListener.onError(AdError.ERROR_NOACTIVITY);
            return;
        }
        if (ksSplashScreenAd == null) {
            splashListener.onError(AdError.ERROR_NOAD);
            return;
        }

        // Passing this as the listener is what wires the interaction callbacks below to this ad's
        // view.
        View view = ksSplashScreenAd.getView(activityRef.get(), this);
        // Existing children are cleared so the splash view is the container's only child, filling
        // it with MATCH_PARENT in both directions.
        adContainer.removeAllViews();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.addView(view);
    }

    @Override
    public void onAdClicked() {
        splashListener.onAdClicked();
    }

    @Override
    public void onAdShowEnd() {
        splashListener.onAdClosed();
    }

    /**
     * A show-time error comes after the load succeeded, so it goes to splashListener.onError.
     */
    @Override
    public void onAdShowError(int code, String extra) {
        LogUtils.e("NxAdSDK", "ks splash show error " + code + " " + extra);
        splashListener.onError(AdError.ERROR_RENDER_ERR);
    }

    @Override
    public void onAdShowStart() {
        splashListener.onAdShow();
    }

    @Override
    public void onSkippedAd() {
        // Skipping is reported the same way as onAdShowEnd, so the listener cannot tell a skip
        // from a normal end.
        splashListener.onAdClosed();
    }
}
