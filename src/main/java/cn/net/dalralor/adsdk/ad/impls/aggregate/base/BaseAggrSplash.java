/*
 * Provides the common base for splash ads from several ad networks, plus a factory that picks the
 * network adapter for a given AdSource. A caller gets an instance from getAggrSplash, may set
 * adType and isDev, then calls load and show, which each adapter implements. Load outcomes go to
 * adListener and display events such as show, click, close and countdown go to splashListener. The
 * activity is held only weakly, so activityRef.get() can return null once the activity has been
 * collected, and adapters that read it have to allow for that.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.velsaren.gdt.adapter.splash.GDTAggrSplash;
import cn.net.velsaren.hw.adapter.splash.HwAggrSplash;
import cn.net.velsaren.mg.adapter.splash.MgAggrSplash;
import cn.net.velsaren.toutiao.adapter.splash.TTAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.am.adapter.splash.AmAggrSplash;
import cn.net.dalralor.adsdk.baidu.adapter.splash.BdAggrSplash;
import cn.net.dalralor.adsdk.ks.adapter.splash.KsAggrSplash;
import cn.net.dalralor.adsdk.MobiusSplashAd;
import cn.net.dalralor.adsdk.AdSource;

import java.lang.ref.WeakReference;

public abstract class BaseAggrSplash {


    /**
     * Held weakly so that a pending splash ad does not keep a closed activity alive.
     */
    public WeakReference<Activity> activityRef;
    public ViewGroup adContainer;
    public String placeId;
    public IAggrSplashListener splashListener;
    public IAggrLoadListener adListener;
    public View skipView;
    /**
     * Not set by the constructor, so it stays 0 until setAdType is called.
     */
    public int adType;
    public int timeout;
    public boolean isDev;


    public BaseAggrSplash(Activity activity, ViewGroup adContainer, String placeId, IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout, View skipView) {
        this.activityRef = new WeakReference<>(activity);
        this.adContainer = adContainer;
        this.placeId = placeId;
        this.adListener = adListener;
        this.splashListener = splashListener;
        this.timeout = timeout;
        this.skipView = skipView;
    }
    /**
     * Maps each handled source to its adapter, passing all arguments unchanged; a source with no
     * case leaves the result null, and a null source makes the switch throw NullPointerException.
     */
    public static BaseAggrSplash getAggrSplash(AdSource source, Activity activity, ViewGroup adContainer, final String placeId, IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout, View skipView) {
        BaseAggrSplash baseAggrSplash = null;
        switch (source) {
            case CSJ:
                baseAggrSplash = new TTAggrSplash(activity, adContainer, placeId,adListener,splashListener, timeout, skipView);
                break;
            case GDT:
                baseAggrSplash = new GDTAggrSplash(activity, adContainer, placeId,adListener,splashListener, timeout, skipView);
                break;
            case BD:
                baseAggrSplash = new BdAggrSplash(activity, adContainer, placeId,adListener,splashListener, timeout, skipView);
                break;
            case KS:
                baseAggrSplash = new KsAggrSplash(activity, adContainer, placeId,adListener,splashListener, timeout, skipView);
                break;
            case HW:
                baseAggrSplash = new HwAggrSplash(activity, adContainer, placeId,adListener,splashListener, timeout, skipView);
                break;
            case MG:
                baseAggrSplash = new MgAggrSplash(activity, adContainer, placeId,adListener,splashListener, timeout, skipView);
                break;
            case AM:
                baseAggrSplash = new AmAggrSplash(activity, adContainer, placeId,adListener,splashListener, timeout, skipView);
                break;
            case MOBIUS:
                baseAggrSplash = new MobiusSplashAd(activity, adContainer, placeId,adListener,splashListener, timeout, skipView);
                break;
        }
        return baseAggrSplash;
    }
    /**
     * Each adapter supplies its own request and display logic, and reports results through
     * adListener and splashListener.
     */
    abstract public void load();
    abstract public void show();

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }
}
