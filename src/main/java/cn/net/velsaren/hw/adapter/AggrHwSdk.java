package cn.net.velsaren.hw.adapter;

import android.content.Context;

import com.huawei.hms.ads.HwAds;

/**
 * Holds the platform tag used in load-failure reports and the one-time setup of the Huawei Ads SDK.
 */
public class AggrHwSdk {

    /**
     * Used as the platform argument of _onAdNotLoaded by the Huawei adapters.
     */
    public static final String PLATFORM = "hw";

    public static void init(Context context) {
        HwAds.init(context);
    }
}
