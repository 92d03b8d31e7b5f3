/*
 * Base type for interstitial ads from several sources. It keeps the place id, the size in dp, and
 * the load and interaction listeners, and holds the Activity weakly. getAggrInterstitial maps an
 * AdSource to one of seven adapter subclasses or returns null, and the chosen adapter supplies
 * load, show and destroy. adType is filled in after construction through setAdType.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.app.Activity;

import cn.net.velsaren.gdt.adapter.interstitial.GDTAggrInterstitial;
import cn.net.velsaren.hw.adapter.interstitial.HwAggrInterstitial;
import cn.net.velsaren.mimo.adapter.interstitial.MimoAggrInterstitial;
import cn.net.velsaren.sm.adapter.interstitial.SmAggrInterstitial;
import cn.net.velsaren.toutiao.adapter.interstitial.TTAggrInterstitial;
import cn.net.dalralor.adsdk.AdSource;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import cn.net.dalralor.adsdk.am.adapter.interstitial.AmAggrInterstitial;
import cn.net.dalralor.adsdk.baidu.adapter.interstitial.BdAggrInterstitial;

import java.lang.ref.WeakReference;

/**
 * 插屏聚合基类
 *
 */
public abstract class BaseAggrInterstitial {

    public WeakReference<Activity>           activityRef;
    public String                            placeId;
    public IAggrLoadListener                 loadListener;
    public IAggrInterstitialListener         interstitialListener;
    /**
     * The constructor documents width and height in dp. They are stored unchanged for the adapter
     * to use when sizing the ad.
     */
    public float                             width;
    public float                             height;
    /**
     * Stays 0 until setAdType is called, because the constructor does not take it.
     */
    public int adType;

    /**
     * @param activity             activity
     * @param placeId              广告位id
     * @param loadListener
     * @param interstitialListener 交互回调监听
     * @param width                宽度(单位dp)
     * @param height               高度(单位dp)
     */
    public BaseAggrInterstitial(Activity activity, String placeId, IAggrLoadListener loadListener,
                                IAggrInterstitialListener interstitialListener,
                                float width, float height) {
        // Only the Activity is weakly held. The listeners stay strongly referenced until this
        // object is dropped.
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.interstitialListener = interstitialListener;
        this.width = width;
        this.height = height;
    }

    /**
     * 内部方法使用
     *
     * @param adSource
     * @param activity
     * @param placeId
     * @param loadListener
     * @param interstitialListener
     * @param width
     * @param height
     * @return
     */
    public static BaseAggrInterstitial getAggrInterstitial(AdSource adSource, Activity activity, String placeId, IAggrLoadListener loadListener,
                                                           IAggrInterstitialListener interstitialListener,
                                                           float width, float height) {
        BaseAggrInterstitial aggAd = null;
        // Seven sources map to adapters. KS, MG, MOBIUS and any other value reach default and
        // return null, and a null adSource throws NullPointerException from the switch.
        switch (adSource) {
            case CSJ:
                aggAd = new TTAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
                break;
            case GDT:
                aggAd = new GDTAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
                break;
            case BD:
                aggAd = new BdAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
                break;
            case AM:
                aggAd = new AmAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
                break;
            case SM:
                aggAd = new SmAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
                break;
            case HW:
                aggAd = new HwAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
                break;
            case MIMO:
                aggAd = new MimoAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
                break;
            default:
                break;
        }
        return aggAd;
    }

    /**
     * 显示插屏廣告
     */
    public abstract void show();

    /**
     * 加载广告
     */
    public abstract void load();

    /**
     * 销毁广告
     */
    public abstract void destroy();

}
