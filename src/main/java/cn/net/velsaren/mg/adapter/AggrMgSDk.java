package cn.net.velsaren.mg.adapter;

import android.content.Context;

import com.mgtv.adsdk.MgAdSdk;

/**
 * Holds the platform tag used in load-failure reports and the one-time setup of the Mango SDK.
 */
public class AggrMgSDk {

    public static final String PLATFORM = "mgtv";

    public static AggrMgSDk instance;

    public static synchronized AggrMgSDk getInstance() {
        if (instance == null) {
            instance = new AggrMgSDk();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        MgAdSdk.init(context, appId);
    }
}
