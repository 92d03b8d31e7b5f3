/*
 * Base type for full-screen video ads. It holds the place id, orientation, sound setting and the
 * load and playback listeners, with the Activity held through a weak reference.
 * getAggrFullscreenVideo picks the adapter for CSJ, GDT, KS or BD and returns null for any other
 * source. Callers then set adType and call load and show, both implemented by the adapter
 * subclass.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.app.Activity;

import cn.net.velsaren.gdt.adapter.video.fullscreen.GDTAggrFullscreenVideo;
import cn.net.velsaren.toutiao.adapter.video.fullscreen.TTAggrFullscreenVideo;
import cn.net.dalralor.adsdk.AdSource;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import cn.net.dalralor.adsdk.baidu.adapter.fullscreen.BdAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ks.adapter.fullscreen.KsAggrFullscreenVideo;

import java.lang.ref.WeakReference;

/**
 * 全屏視頻聚合基类
 *
 */
public abstract class BaseAggrFullscreenVideo {

    public WeakReference<Activity>           activityRef;
    public String                            placeId;
    /**
     * Kept as a plain int and passed unchanged to the adapter. This class does not decide which
     * values mean portrait or landscape.
     */
    public int                               orientation;
    /**
     * True asks the adapter to play with sound. The base class only stores the flag and never
     * reads it.
     */
    public boolean                           volumeOn;
    public IAggrFullscreenVideoListener      fullscreenVideoListener;
    public IAggrLoadListener                 loadListener;
    /**
     * Not a constructor argument, so it defaults to 0 until setAdType is called.
     */
    public int                               adType;

    /**
     * @param activity               activity
     * @param placeId                广告位id
     * @param orientation
     * @param volumeOn
     * @param fullscreenVideoListener
     */
    public BaseAggrFullscreenVideo(Activity activity, String placeId, int orientation, boolean volumeOn,
                                   IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener) {
        // Weak so a pending video request does not keep the Activity alive. Subclasses get null
        // from activityRef.get() once the Activity is collected.
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.fullscreenVideoListener = fullscreenVideoListener;
        this.loadListener = loadListener;
    }

    /**
     * 根據渠道返回具體渠道對象
     *
     * @param adSource
     * @param activity
     * @param placeId
     * @param orientation
     * @param volumeOn
     * @param fullscreenVideoListener
     * @param loadListener
     * @return
     */
    public static BaseAggrFullscreenVideo getAggrFullscreenVideo(AdSource adSource, Activity activity, String placeId, int orientation, boolean volumeOn,
                                                                 IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener) {
        BaseAggrFullscreenVideo aggAd = null;
        // Only four sources are supported here. AM, SM, MOBIUS, HW, MIMO and MG reach default and
        // return null even though some other factories accept them, so the result needs a null
        // check.
        switch (adSource) {
            case CSJ:
                aggAd = new TTAggrFullscreenVideo(activity, placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
                break;
            case GDT:
                aggAd = new GDTAggrFullscreenVideo(activity, placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
                break;
            case KS:
                aggAd = new KsAggrFullscreenVideo(activity, placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
                break;
            case BD:
                aggAd = new BdAggrFullscreenVideo(activity, placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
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
     * 加載广告
     */
    public abstract void load();

    /**
     * 展示广告
     */
    public abstract void show();
}
