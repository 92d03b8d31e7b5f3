package cn.net.dalralor.adsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.BannerAd;

/**
 * describe：Banner广告
 */
public class NxBanner extends BannerAd {

    /**
     * Thin public wrapper. All loading and refresh behavior lives in BannerAd.
     */
    public NxBanner(Activity activity, String placeId, ViewGroup adContainer, INxBannerListener nxBannerListener, int interval, float width, float height) {
        super(activity,placeId,adContainer,nxBannerListener,interval,width,height);
    }

}
