/*
 * Public splash ad entry that hands Activity, container, place id and listener directly to
 * SplashAd.
 */
package cn.net.dalralor.adsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.SplashAd;

/**
 * description: 开屏广告实现
 */
public class NxSplash extends SplashAd {

    public NxSplash(Activity activity, ViewGroup adContainer, String placeId, INxSplashListener nxSplashListener){
        super(activity,adContainer,placeId,nxSplashListener);
    }
}
