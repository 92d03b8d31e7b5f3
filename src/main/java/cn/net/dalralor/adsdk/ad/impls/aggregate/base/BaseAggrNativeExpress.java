/*
 * Base type for template feed ads. It stores the place id, size, listeners and a weak Activity
 * reference, and getAggrNativeExpress picks one of eight adapter subclasses or returns null. Extra
 * options, namely adType, adCount, muted playback and dev mode, are set through setters after
 * construction and default to 0 or false. Only load is declared abstract; unlike the other bases
 * shown, there is no show here.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.app.Activity;

import cn.net.velsaren.gdt.adapter.feed.express.GDTAggrNativeExpress;
import cn.net.velsaren.hw.adapter.feed.HwAggrNativeExpress;
import cn.net.velsaren.mg.adapter.feed.express.MgAggrNativeExpress;
import cn.net.velsaren.mimo.adapter.feed.express.MimoAggrNativeExpress;
import cn.net.velsaren.toutiao.adapter.feed.express.TTAggrNativeExpress;
import cn.net.dalralor.adsdk.AdSource;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.am.adapter.feed.AmAggrNativeExpress;
import cn.net.dalralor.adsdk.baidu.adapter.feed.express.BdAggrNativeExpress;
import cn.net.dalralor.adsdk.ks.adapter.feed.express.KsAggrNativeExpress;

import java.lang.ref.WeakReference;

/**
 * 聚合模版广告类基类
 *
 */
public abstract class BaseAggrNativeExpress {

    public WeakReference<Activity>                  activityRef;
    public String                                   placeId;
    public IAggrNativeExpressLoadListener           loadListener;
    /**
     * Filled from the constructor's feedListener parameter. The adapter uses this field to report
     * interaction events.
     */
    public IAggrNativeExpressListener               feedExpressListener;
    public int                                      adType;
    public float                                    width;
    public float                                    height;
    /**
     * Stays 0 until setAdCount is called. No bound is checked, so the adapter receives whatever
     * count was set.
     */
    public int                                      adCount;
    /**
     * False by default, so ads play with sound unless setAdPlayWithMute(true) is called before the
     * adapter reads the flag.
     */
    public boolean isAdPlayWithMute;
    /**
     * False by default. Only the adapter subclasses read it; the base class does not act on it.
     */
    public boolean isDev;

    /**
     * @param activity     activity
     * @param placeId      placeId
     * @param loadListener 广告请求监听
     * @param feedListener 广告交互回调监听
     * @param width        宽
     * @param height       高
     */
    public BaseAggrNativeExpress(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener feedListener,
                                 float width, float height) {
        // Wrapping the Activity weakly means it can be collected while a request is pending, after
        // which activityRef.get() returns null.
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.feedExpressListener = feedListener;
        this.width = width;
        this.height = height;
    }

    /**
     * 内部method，使用
     * @param adSource
     * @param activity
     * @param placeId
     * @param loadListener
     * @param feedListener
     * @return
     */
    public static BaseAggrNativeExpress getAggrNativeExpress(AdSource adSource, Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener,
                                                             IAggrNativeExpressListener feedListener, float width, float height) {
        BaseAggrNativeExpress aggAd = null;
        // CSJ, GDT, KS, BD, AM, MG, HW and MIMO have adapters. SM, MOBIUS and any other source
        // reach default and return null.
        switch (adSource) {
            case CSJ:
                aggAd = new TTAggrNativeExpress(activity, placeId, loadListener, feedListener, width, height);
                break;
            case GDT:
                aggAd = new GDTAggrNativeExpress(activity, placeId, loadListener, feedListener, width, height);
                break;
            case KS:
                aggAd = new KsAggrNativeExpress(activity, placeId, loadListener, feedListener, width, height);
                break;
            case BD:
                aggAd = new BdAggrNativeExpress(activity, placeId, loadListener, feedListener, width, height);
                break;
            case AM:
                aggAd = new AmAggrNativeExpress(activity, placeId, loadListener, feedListener, width, height);
                break;
            case MG:
                aggAd = new MgAggrNativeExpress(activity, placeId, loadListener, feedListener, width, height);
                break;
            case HW:
                aggAd = new HwAggrNativeExpress(activity, placeId, loadListener, feedListener, width, height);
                break;
            case MIMO:
                aggAd = new MimoAggrNativeExpress(activity, placeId, loadListener, feedListener, width, height);
                break;
            default:
                break;
        }
        return aggAd;
    }

    /**
     * 设置ad type
     * @param adType
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * 设置ad count
     *
     * @param adCount 广告數量
     */
    public void setAdCount(int adCount) {
        // Stored with no validation. A value of 0 or less goes to the adapter unchanged.
        this.adCount = adCount;
    }

    /**
     * @param isAdPlayWithMute 广告是否靜音播放
     */
    public void setAdPlayWithMute(boolean isAdPlayWithMute) {
        // Only records the flag. It takes effect only if it is set before the adapter reads it
        // during load.
        this.isAdPlayWithMute = isAdPlayWithMute;
    }

    /**
     * @param isDev 是否开发模式
     */
    public void setDev(boolean isDev) {
        this.isDev = isDev;
    }

    /**
     * 廣告請求接口
     */
    public abstract void load();

}
