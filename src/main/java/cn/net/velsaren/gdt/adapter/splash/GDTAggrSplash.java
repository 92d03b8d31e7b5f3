/*
 * Adapts a GDT splash ad to the aggregate splash loader in two steps. load() only fetches the ad,
 * and onADLoaded or onNoAD reports the result through adListener. show() later places the ad in
 * adContainer. Presentation, clicks, countdown ticks and dismissal are forwarded to
 * splashListener.
 */
package cn.net.velsaren.gdt.adapter.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTAggrSplash extends BaseAggrSplash implements SplashADListener {

    public SplashAD splashAD;

    public GDTAggrSplash(Activity activity, ViewGroup container, String placementCodeId, IAggrLoadListener loadListener, IAggrSplashListener splashListener, int timeout, View view) {
        super(activity, container, placementCodeId, loadListener, splashListener, timeout, view);
        // The timeout given to the constructor is passed straight to the SDK.
        splashAD = new SplashAD(activity, view, placementCodeId, this, timeout);
    }

    @Override
    public void load() {
        splashAD.fetchAdOnly();
    }

    @Override
    public void onADDismissed() {
        splashListener.onAdClosed();
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("NxAdSDK","gdt splash load error "+adError.getErrorCode()+" "+adError.getErrorMsg());
        adListener._onAdNotLoaded("gdt",this.adType,adError.getErrorCode()+" "+adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        splashListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        splashListener.onAdClicked();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // The cast applies before the division, so ticks report whole seconds rounded down; for
        // example, 4999 ms becomes 4.
        splashListener.onAdTick((int)millisUntilFinished/1000);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // The expiry timestamp is ignored; only success is reported.
        adListener._onAdLoaded();
    }

    @Override
    public void show() {
        splashAD.showAd(adContainer);
    }
}
