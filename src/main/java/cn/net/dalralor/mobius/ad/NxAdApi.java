package cn.net.dalralor.mobius.ad;

import android.app.Application;

import cn.net.dalralor.mobius.AdTracker;
import cn.net.dalralor.mobius.DeviceInfo;

/**
 * Mobius 广告 SDK 入口
 */
public class NxAdApi {

    public static void init(Application application, String appId) {
        AdTracker.getInstance().initialize(application, appId);
    }

    /**
     * DeviceInfo.collect reads this on each call, so setting it after init still reaches later
     * requests.
     */
    public static void setOaid(String oaid) {
        DeviceInfo.setOaid(oaid);
    }
}
