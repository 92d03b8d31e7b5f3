/*
 * Adapts a GDT unified interstitial ad to the aggregate interstitial loader. load() requests the
 * ad, onADReceive or onNoAD reports the outcome to loadListener, and show() then displays it.
 * Open, click and close events are forwarded to interstitialListener, while exposure, caching and
 * leave-application events are ignored.
 */
package cn.net.velsaren.gdt.adapter.interstitial;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrInterstitial;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT插屏 代码位加载器
 */
public class GDTAggrInterstitial extends BaseAggrInterstitial implements UnifiedInterstitialADListener {
    public UnifiedInterstitialAD gdtAd;

    public GDTAggrInterstitial(Activity activity, String placementCodeId, IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float width, float height) {
        super(activity, placementCodeId, loadListener, interstitialListener, width, height);
        // Width and height go only to the base class; the SDK ad is built from the activity and
        // placement id alone, with this object receiving every callback.
        gdtAd = new UnifiedInterstitialAD(activity, placementCodeId, this);
    }

    @Override
    public void destroy() {
        gdtAd.destroy();
    }

    @Override
    public void load() {
        gdtAd.loadAD();
    }


    @Override
    public void onADReceive() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("NxAdSDK","gdt interstitial load error "+adError.getErrorCode()+" "+adError.getErrorMsg());
        // The failure reason is the SDK code and message joined by a space, tagged gdt and adType.
        loadListener._onAdNotLoaded("gdt",this.adType,adError.getErrorCode()+" "+adError.getErrorMsg());
    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExposure() {

    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {
        interstitialListener.onAdClicked();
        // The ad is closed right after the click is forwarded, so a click also ends the
        // interstitial.
        gdtAd.close();
    }

    /**
     * 广告关闭
     */
    @Override
    public void onADClosed() {
        interstitialListener.onAdClosed();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {
        interstitialListener.onAdShow();
    }

    @Override
    public void show() {
        gdtAd.show();
    }
}
