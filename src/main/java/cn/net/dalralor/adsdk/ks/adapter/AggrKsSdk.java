/*
 * Initializes KsAdSDK with the given app id, app name and debug flag, and always switches
 * notifications on.
 */
package cn.net.dalralor.adsdk.ks.adapter;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class AggrKsSdk {
    public static final String PLATFORM = "ks";

    public static void init(Context context, String appid, String appName, boolean isDebug) {
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appid).appName(appName).showNotification(true).debug(isDebug).build());
    }
}
