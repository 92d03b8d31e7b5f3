/*
 * Base type for immersive draw-video ads. It keeps the Activity reference, the place id, the
 * number of ads to request, the size, and the load and interaction listeners. getAggrDraw builds
 * the adapter subclass for CSJ or KS, and subclasses supply load, show and destroy. adType is not
 * a constructor argument and stays 0 until setAdType runs.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.app.Activity;

import cn.net.velsaren.toutiao.adapter.draw.TTAggrDrawVod;
import cn.net.dalralor.adsdk.AdSource;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawLoadListener;
import cn.net.dalralor.adsdk.ks.adapter.draw.KsAggrDrawVod;

import java.lang.ref.WeakReference;

/**
 * 沉浸式视频聚合基类
 *
 */
public abstract class BaseAggrDraw {

    public WeakReference<Activity>         activityRef;
    public String                          placeId;
    public IAggrDrawLoadListener           loadListener;
    public IAggrDrawListener               mDrawListener;
    public float                           width;
    public float                           height;
    public int adCount;
    public int adType;

    /**
     * Unlike the other aggregate bases, this constructor takes a ready-made WeakReference. The
     * factory wraps the Activity itself before passing it on.
     */
    public BaseAggrDraw(WeakReference<Activity> activityRef, String placeId, IAggrDrawLoadListener loadListener, int adCount, IAggrDrawListener mDrawListener,
                        float width, float height) {
        this.activityRef = activityRef;
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.mDrawListener = mDrawListener;
        this.width = width;
        this.height = height;
        this.adCount = adCount;
    }

    /**
     * 内部方法使用
     *
     * @param adSource
     * @param mDrawListener
     * @return
     */
    public static BaseAggrDraw getAggrDraw(AdSource adSource, Activity activity, String placeId, IAggrDrawLoadListener loadListener, int adCount, IAggrDrawListener
                                                   mDrawListener, float width, float height) {
        BaseAggrDraw aggAd = null;
        // Only CSJ and KS have draw adapters. Every other source returns null, and a null adSource
        // throws NullPointerException from the switch.
        switch (adSource) {
            case CSJ:
                aggAd = new TTAggrDrawVod(new WeakReference<>(activity), placeId, loadListener, adCount, mDrawListener, width, height);
                break;
            case KS:
                aggAd = new KsAggrDrawVod(new WeakReference<>(activity), placeId, loadListener, adCount, mDrawListener, width, height);
                break;
            default:
                break;
        }
        return aggAd;
    }

    /**
     * 设置聚合ad type
     *
     * @param adType
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * 请求广告
     */
    public abstract void load();

    /**
     * 展示广告
     */
    public abstract void show();

    /**
     * 销毁資源
     */
    public abstract void destroy();

}
