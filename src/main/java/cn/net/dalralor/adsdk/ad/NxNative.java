/*
 * Public native ad entry passing Activity, place id, listener and size straight to NativeAdLoader.
 */
package cn.net.dalralor.adsdk.ad;

import android.app.Activity;

import cn.net.dalralor.adsdk.NativeAdLoader;

/**
 * describe：信息流广告对象
 */
public class NxNative extends NativeAdLoader {
    public NxNative(Activity activity, String placeId, INxNativeListener nxNativeListener, float width, float height){
        super(activity,placeId,nxNativeListener,width,height);
    }
}
