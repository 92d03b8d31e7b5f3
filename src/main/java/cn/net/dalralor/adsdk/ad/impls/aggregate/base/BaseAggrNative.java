/*
 * Base type for native feed ads. It holds the place id, size, load and interaction listeners, and
 * a weakly referenced Activity. getAggrNative chooses among eight adapter subclasses by AdSource
 * and returns null for any other source. adType and adCount are not constructor arguments: both
 * stay 0 until their setters run. load and show are left to each subclass.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.app.Activity;

import cn.net.velsaren.gdt.adapter.feed.GDTAggrNative;
import cn.net.velsaren.mg.adapter.feed.MgAggrNative;
import cn.net.velsaren.mimo.adapter.feed.MimoAggrNative;
import cn.net.velsaren.sm.adapter.feed.SmAggrNative;
import cn.net.velsaren.toutiao.adapter.feed.TTAggrNative;
import cn.net.dalralor.adsdk.AdSource;
import cn.net.dalralor.adsdk.MobiusAggrNative;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import cn.net.dalralor.adsdk.baidu.adapter.feed.BdAggrNative;
import cn.net.dalralor.adsdk.ks.adapter.feed.KsAggrNative;

import java.lang.ref.WeakReference;

/**
 * 聚合原生信息流廣告類基类
 */
public abstract class BaseAggrNative {

    public WeakReference<Activity>           activityRef;
    public String                            placeId;
    public IAggrNativeLoadListener           loadListener;
    public IAggrNativeListener               feedListener;
    public int                               adType;
    public float                             width;
    public float                             height;
    /**
     * Requested number of ads, read by the adapter. It is 0 after construction and changes only
     * through setAdCount.
     */
    public int                     adCount;

    /**
     * @param activity     activity
     * @param placeId      placeId
     * @param loadListener 载入监听
     * @param feedListener 交互监听
     */
    public BaseAggrNative(Activity activity, String placeId, IAggrNativeLoadListener loadListener, IAggrNativeListener feedListener, float width, float height) {
        // Width and height are stored as given. This class attaches no unit to them and leaves
        // their use to the adapter.
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.feedListener = feedListener;
        this.width = width;
        this.height = height;
    }

    /**
     * 内部method，使用
     *
     * @param adSource
     * @param activity
     * @param placeId
     * @param loadListener
     * @param feedListener
     * @return
     */
    public static BaseAggrNative getAggrNative(AdSource adSource, Activity activity, String placeId,
                                               IAggrNativeLoadListener loadListener, IAggrNativeListener feedListener, float width, float height) {
        BaseAggrNative aggAd = null;
        // Eight sources are handled. AM, HW and any other value reach default and return null, so
        // callers must check for null before calling load.
        switch (adSource) {
            case CSJ:
                aggAd = new TTAggrNative(activity, placeId, loadListener, feedListener, width, height);
                break;
            case GDT:
                aggAd = new GDTAggrNative(activity, placeId, loadListener, feedListener, width, height);
                break;
            case MOBIUS:
                aggAd = new MobiusAggrNative(activity, placeId, loadListener, feedListener, width, height);
                break;
            case KS:
                aggAd = new KsAggrNative(activity, placeId, loadListener, feedListener, width, height);
                break;
            case BD:
                aggAd = new BdAggrNative(activity, placeId, loadListener, feedListener, width, height);
                break;
            case SM:
                aggAd = new SmAggrNative(activity, placeId, loadListener, feedListener, width, height);
                break;
            case MG:
                aggAd = new MgAggrNative(activity, placeId, loadListener, feedListener, width, height);
                break;
            case MIMO:
                aggAd = new MimoAggrNative(activity, placeId, loadListener, feedListener, width, height);
                break;
            default:
                break;
        }
        return aggAd;
    }

    /**
     * 设置ad type
     *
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
        // No range check is made: zero or negative counts are stored and passed on to the adapter
        // as they are.
        this.adCount = adCount;
    }

    /**
     * 广告请求
     */
    public abstract void load();

    /**
     * 显示广告
     */
    public abstract void show();

}
