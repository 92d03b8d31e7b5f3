package cn.net.velsaren.mg.adapter;

import android.content.Context;

import com.mgtv.adsdk.MgAdSdk;

/**
 * Holds the platform tag used in load-failure reports and the one-time setup of the Mango SDK.
 */
public class AggrMgSdk {

    /**
     * Used as the platform argument of _onAdNotLoaded by the Mango adapters.
     */
    public static final String PLATFORM = "mgtv";

    public static AggrMgSdk instance;

    /**
     * Created on first call. Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized AggrMgSdk getInstance() {
        if (instance == null) {
            instance = new AggrMgSdk();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        MgAdSdk.init(context, appId);
    }
}
