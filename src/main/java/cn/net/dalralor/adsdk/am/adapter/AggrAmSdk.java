package cn.net.dalralor.adsdk.am.adapter;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Holds the platform tag used in load-failure reports and the one-time setup of the AdMob SDK.
 */
public class AggrAmSdk {

    /**
     * Used as the source in the load-failure reports of every AdMob adapter.
     */
    public static final String PLATFORM = "am";

    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
