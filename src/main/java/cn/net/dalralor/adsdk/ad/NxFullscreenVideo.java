package cn.net.dalralor.adsdk.ad;

import android.app.Activity;

import cn.net.dalralor.adsdk.FullscreenVideoAd;

/**
 * description: 插屏视频广告实现
 */
public class NxFullscreenVideo extends FullscreenVideoAd {

    /**
     * Public wrapper; orientation and volumeOn go unchanged to FullscreenVideoAd.
     */
    public NxFullscreenVideo(Activity activity, String placeId,int orientation, boolean volumeOn,final INxFullscreenVideoListener interstitialVideoListener){
        super(activity,placeId,orientation,volumeOn,interstitialVideoListener);
    }

}
