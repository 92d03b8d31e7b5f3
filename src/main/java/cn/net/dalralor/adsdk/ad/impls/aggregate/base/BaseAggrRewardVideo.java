/*
 * Base type for rewarded video ads. It holds the place id, orientation, sound flag, reward and
 * load listeners, and a weak Activity reference. getAggrRewardVideo maps nine sources to adapter
 * subclasses and returns null otherwise. adType and the dev-mode flag are set after construction
 * through setters and default to 0 and false. Each subclass implements load and show.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import android.app.Activity;

import cn.net.velsaren.gdt.adapter.video.reward.GDTAggrRewardVideo;
import cn.net.velsaren.hw.adapter.reward.HwAggrRewardVideo;
import cn.net.velsaren.mimo.adapter.reward.MimoAggrRewardVideo;
import cn.net.velsaren.sm.adapter.reward.SmAggrRewardVideo;
import cn.net.velsaren.toutiao.adapter.video.reward.TTAggrRewardVideo;
import cn.net.dalralor.adsdk.AdSource;
import cn.net.dalralor.adsdk.MobiusRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.am.adapter.reward.AmAggrRewardVideo;
import cn.net.dalralor.adsdk.baidu.adapter.reward.BdAggrRewardVideo;
import cn.net.dalralor.adsdk.ks.adapter.reward.KsAggrRewardVideo;

import java.lang.ref.WeakReference;

/**
 * 激勵視頻聚合基类
 *
 */
public abstract class BaseAggrRewardVideo {

    public WeakReference<Activity>           activityRef;
    public String                            placeId;
    /**
     * Passed unchanged to the adapter. This class gives its int values no meaning of its own.
     */
    public int                               orientation;
    /**
     * True requests playback with sound. The base class stores the flag without reading it.
     */
    public boolean                           volumeOn;
    public IAggrRewardVideoListener          rewardVideoListener;
    public IAggrLoadListener                 loadListener;
    public int                               adType;
    /**
     * False unless setDev(true) is called. It is stored only for the adapter subclasses to read.
     */
    public boolean                           isDev;

    /**
     * @param activity            activity
     * @param placeId             广告位id
     * @param orientation
     * @param volumeOn            是否开启声音
     * @param rewardVideoListener 激勵視頻回调监听
     */
    public BaseAggrRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn,
                               IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        // Only the Activity is weak. The reward and load listeners stay strongly referenced for
        // this object's lifetime.
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.rewardVideoListener = rewardVideoListener;
        this.loadListener = loadListener;
    }

    /**
     * 内部method，使用
     *
     * @param adSource
     * @param activity
     * @param placeId
     * @param orientation
     * @param volumeOn
     * @param rewardVideoListener
     * @param loadListener
     * @return
     */
    public static BaseAggrRewardVideo getAggrRewardVideo(AdSource adSource, Activity activity, String placeId, int orientation, boolean volumeOn,
                                                         IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        BaseAggrRewardVideo aggAd = null;
        // Nine sources are covered, the most of any factory in this package. MG and any unlisted
        // source reach default and return null, and a null adSource throws NullPointerException
        // from the switch.
        switch (adSource) {
            case CSJ:
                aggAd = new TTAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
            case GDT:
                aggAd = new GDTAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
            case KS:
                aggAd = new KsAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
            case BD:
                aggAd = new BdAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
            case AM:
                aggAd = new AmAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
            case SM:
                aggAd = new SmAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
            case MOBIUS:
                aggAd = new MobiusRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
            case HW:
                aggAd = new HwAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
            case MIMO:
                aggAd = new MimoAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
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
        // Set after the factory returns, because no constructor takes adType. Until then it reads
        // 0.
        this.adType = adType;
    }

    /**
     * @param isDev 是否开发模式
     */
    public void setDev(boolean isDev) {
        // Only stores the flag. The adapter reads it, so it must be set before any adapter code
        // that consults it runs.
        this.isDev = isDev;
    }

    /**
     * 廣告請求接口
     */
    public abstract void load();

    /**
     * 廣告展示接口
     */
    public abstract void show();
}
