/*
 * Public interstitial ad entry that passes its Activity, place id, listener and size unchanged to
 * InterstitialAdWrapper.
 */
package cn.net.dalralor.adsdk.ad;

import android.app.Activity;

import cn.net.dalralor.adsdk.InterstitialAdWrapper;

/**
 * describe：插屏广告
 */
public class NxInterstitial extends InterstitialAdWrapper {

    public NxInterstitial(Activity activity, String placeId, INxInterstitialListener interstitialListener, float width, float height){
        super(activity,placeId,interstitialListener,width,height);
    }

}
