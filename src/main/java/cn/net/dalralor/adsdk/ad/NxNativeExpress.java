/*
 * Public template-rendered native ad entry passing Activity, place id, listener and size directly
 * to NativeExpressAdBase.
 */
package cn.net.dalralor.adsdk.ad;

import android.app.Activity;

import cn.net.dalralor.adsdk.NativeExpressAdBase;

/**
 * describe：模板渲染的原生广告
 */
public class NxNativeExpress extends NativeExpressAdBase {
    public NxNativeExpress(Activity activity, String placeId, INxNativeExpressListener nxNativeExpressListener, float width, float height) {
        super(activity, placeId,nxNativeExpressListener,width,height);
    }

}
