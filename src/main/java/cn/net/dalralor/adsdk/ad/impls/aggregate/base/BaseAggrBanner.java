/*
 * Base type for banner ads from several sources. It stores the request parameters that every
 * source adapter needs, and the static factory getAggrBanner picks the adapter subclass for a
 * given AdSource. Callers build an instance through the factory, may then call setAdType, and
 * drive it with load and show, which each subclass implements. The Activity is held only weakly,
 * so the adapters can find it gone.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.velsaren.gdt.adapter.banner.GDTAggrBanner;
import cn.net.velsaren.hw.adapter.banner.HwAggrBanner;
import cn.net.velsaren.mimo.adapter.banner.MimoAggrBanner;
import cn.net.velsaren.sm.adapter.banner.SmAggrBanner;
import cn.net.velsaren.toutiao.adapter.banner.TTAggrBanner;
import cn.net.dalralor.adsdk.AdSource;
import cn.net.dalralor.adsdk.MobiusAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.am.adapter.banner.AmAggrBanner;
import cn.net.dalralor.adsdk.baidu.adapter.banner.BdAggrBanner;

import java.lang.ref.WeakReference;

/**
 * 横幅聚合基类
 *
 */
public abstract class BaseAggrBanner {

    /**
     * A weak reference keeps this object from holding the Activity alive. get() returns null once
     * the Activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    public String                  placeId;
    public ViewGroup               adContainer;
    public IAggrLoadListener       loadListener;
    public IAggrBannerListener     bannerListener;
    /**
     * Stored as given and left to the adapter. This class gives it no unit and no special meaning
     * for zero.
     */
    public int                     autoRefreshInterval;
    public float                   width;
    public float                   height;
    /**
     * The constructor does not set this field, so it stays 0 until setAdType is called after the
     * factory returns.
     */
    public int adType;

    /**
     * @param activity
     * @param placeId
     * @param adContainer
     * @param bannerListener
     * @param loadListener
     * @param width
     * @param height
     */
    public BaseAggrBanner(Activity activity, String placeId, ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener,
                          int autoRefreshInterval, float width, float height) {
        // Only the Activity is wrapped weakly. The container and both listeners are held by strong
        // references for this object's lifetime.
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.adContainer = adContainer;
        this.bannerListener = bannerListener;
        this.loadListener = loadListener;
        this.autoRefreshInterval = autoRefreshInterval;
        this.width = width;
        this.height = height;
    }

    /**
     * 内部方法使用
     *
     * @param adSource
     * @param activity
     * @param placeId
     * @param adContainer
     * @param bannerListener
     * @param loadListener
     * @return
     */
    public static BaseAggrBanner getAggrBanner(AdSource adSource, Activity activity, String placeId, ViewGroup adContainer,
                                               IAggrBannerListener bannerListener, IAggrLoadListener loadListener,
                                               int autoRefreshInterval, float width, float height) {
        BaseAggrBanner aggAd = null;
        // Eight sources map to adapters. KS, MG and any other AdSource reach default and the
        // method returns null, so callers must check the result. A null adSource makes the enum
        // switch throw NullPointerException.
        switch (adSource) {
            case CSJ:
                aggAd = new TTAggrBanner(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
            case GDT:
                aggAd = new GDTAggrBanner(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
            case BD:
                aggAd = new BdAggrBanner(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
            case AM:
                aggAd = new AmAggrBanner(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
            case SM:
                aggAd = new SmAggrBanner(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
            case MOBIUS:
                aggAd = new MobiusAggrBanner(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
            case HW:
                aggAd = new HwAggrBanner(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
            case MIMO:
                aggAd = new MimoAggrBanner(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
            default:
                break;
        }
        return aggAd;
    }

    /**
     * 设置adType
     *
     * @param adType
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * 广告请求
     *
     */
    public abstract void load();

    /**
     * 展示广告
     */
    public abstract void show();

}
