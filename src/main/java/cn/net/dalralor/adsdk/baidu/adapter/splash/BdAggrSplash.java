/*
 * Adapts a Baidu splash ad to the aggregate splash base class. The constructor creates the SDK
 * splash inside the given container with this adapter as its listener and passes the timeout
 * along. load() and show() both check the activity and the ad before calling the SDK. SDK
 * callbacks are forwarded: load success and failure go to the load listener, and present, click
 * and dismiss go to the splash listener.
 */
package cn.net.dalralor.adsdk.baidu.adapter.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;

public class BdAggrSplash extends BaseAggrSplash implements SplashLpCloseListener {
    public SplashAd splashAd;
    
    public BdAggrSplash(Activity activity, ViewGroup container, String placementId, IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout, View skipView) {
        super(activity, container, placementId, adListener, splashListener, timeout, skipView);
        // The ad is created eagerly, so the later null checks only guard against the field being
        // cleared elsewhere.
        splashAd = new SplashAd(activity, container, this, placementId, true, null, timeout, false, true);
    }

    @Override
    public void show() {
        // A finishing activity counts as no activity here, so the ad is not shown into a closing
        // screen.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            if (splashAd != null) {
                splashAd.show();
            } else {
                splashListener.onError(AdError.ERROR_NOAD);
            }
        } else {
            splashListener.onError(AdError.ERROR_NOACTIVITY);
        }
    }

    @Override
    public void onAdPresent() {
        splashListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        splashListener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        splashListener.onAdClosed();
    }

    @Override
    public void onAdFailed(String reason) {
        LogUtils.e("NxAdSDK", "bd splash load error " + reason);
        // The failure is tagged "bd" with the ad type so the aggregate loader can tell which
        // network failed.
        adListener._onAdNotLoaded("bd", adType, reason);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            adListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // A null ad is reported to the splash listener, not the load listener, unlike the activity
        // check above.
        if (splashAd == null) {
            splashListener.onError(AdError.ERROR_NOAD);
            return;
        }
        splashAd.load();
    }

    @Override
    public void onADLoaded() {
        // Load success is reported only through this SDK callback and never from load() itself.
        adListener._onAdLoaded();
    }

    /**
     * Landing-page close is ignored; only dismiss reports the splash as closed.
     */
    @Override
    public void onLpClosed() {

    }
}
