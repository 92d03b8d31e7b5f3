/*
 * Adapts a GDT rewarded video ad to the aggregator's reward video base. The constructor creates
 * the SDK ad with this object as its listener, load() starts fetching, and show() plays the ad
 * only while it has not expired. SDK callbacks are forwarded: load success goes to the load
 * listener, while show, reward, click, completion and close go to the reward video listener.
 * Errors are routed by how far the ad got.
 */
package cn.net.velsaren.gdt.adapter.video.reward;

import android.app.Activity;
import android.os.SystemClock;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrRewardVideo;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTAggrRewardVideo extends BaseAggrRewardVideo implements RewardVideoADListener {

    public RewardVideoAD rewardVideoAD;

    public GDTAggrRewardVideo(Activity activity, String posId, int orientation, boolean volumeOn, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        super(activity, posId, orientation, volumeOn, rewardVideoListener, loadListener);

        // Passing this registers the adapter for every SDK callback below, so all of them arrive
        // on this instance.
        rewardVideoAD = new RewardVideoAD(activity, posId, this, volumeOn);
    }

    @Override
    public void load() {
        rewardVideoAD.loadAD();
    }

    @Override
    public void show() {
        // More than one second must remain before the expire timestamp. For example, with an
        // expiry of 50000 and a current time of 49500, 49500 < 49000 fails, so the expired error
        // is reported instead of showing the ad.
        if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
            rewardVideoAD.showAD();
        } else {
            rewardVideoListener.onError(cn.net.dalralor.adsdk.ad.AdError.ERROR_AD_EXPIRED);
        }
    }

    @Override
    public void onADLoad() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward(Map<String, Object> map) {
        rewardVideoListener.onAdReward();
    }

    @Override
    public void onADClick() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onVideoComplete() {
        rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onADClose() {
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onError(AdError adError) {
        // A null ad means the SDK reported an error before the constructor assigned the field,
        // which is reported as an init error. An expire timestamp of 0 is taken to mean the ad
        // never loaded, which is reported as a load failure with the SDK code and message.
        // Otherwise the error came after loading and is reported as a video error.
        if (rewardVideoAD == null) {
            LogUtils.e("NxAdSDK",  "gdt rewardvideo init error " + adError.getErrorCode() + " " + adError.getErrorMsg());
            loadListener._onAdNotLoaded(cn.net.dalralor.adsdk.ad.AdError.ERROR_INIT_ERR);
        } else if (rewardVideoAD.getExpireTimestamp() == 0){
            LogUtils.e("NxAdSDK", "gdt rewardvideo load error " + adError.getErrorCode() + " " + adError.getErrorMsg());
            loadListener._onAdNotLoaded("gdt", adType, adError.getErrorCode() + " " + adError.getErrorMsg());
        } else {
            LogUtils.e("NxAdSDK", "gdt rewardvideo video error " + adError.getErrorCode() + " " + adError.getErrorMsg());
            rewardVideoListener.onError(cn.net.dalralor.adsdk.ad.AdError.ERROR_VIDEO_ERR);
        }
    }
}
