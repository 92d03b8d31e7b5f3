/*
 * Public rewarded video entry passing Activity, place id, orientation, volume flag and listener
 * unchanged to AggrRewardVideoController.
 */
package cn.net.dalralor.adsdk.ad;

import android.app.Activity;

import cn.net.dalralor.adsdk.AggrRewardVideoController;

/**
 * description: 激励视频广告实现
 */
public class NxRewardVideo extends AggrRewardVideoController {

    public NxRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn, final INxRewardVideoListener rewardVideoListener){
        super(activity,placeId,orientation,volumeOn,rewardVideoListener);
    }
}
