package cn.net.dalralor.adsdk.ad;

import android.app.Activity;

import cn.net.dalralor.adsdk.AggrRewardVideoController;

/**
 * description: 激励视频广告实现
 */
public class NxRewardVideo extends AggrRewardVideoController {

    /**
     * Public wrapper; every argument passes unchanged to AggrRewardVideoController.
     */
    public NxRewardVideo(Activity activity, String placeId, int viewControlFlag, boolean quit, final INxRewardVideoListener rewardVideoListener){
        super(activity,placeId,viewControlFlag,quit,rewardVideoListener);
    }
}
