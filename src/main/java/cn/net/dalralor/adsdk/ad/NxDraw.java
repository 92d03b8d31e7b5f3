/*
 * Public draw-video ad entry that wraps the Activity in a WeakReference before handing all
 * arguments to DrawAdLoader.
 */
package cn.net.dalralor.adsdk.ad;

import android.app.Activity;

import cn.net.dalralor.adsdk.DrawAdLoader;

import java.lang.ref.WeakReference;

/**
 * 信息流视频广告实现
 */
public class NxDraw extends DrawAdLoader {

    public NxDraw(Activity activity, String placeId, INxDrawListener nxVideoListener, float width, float height){
        super(new WeakReference<>(activity),placeId,nxVideoListener,width,height);
    }
}
