/*
 * Initializes the Mimo SDK from a context with debug and staging turned off; PLATFORM tags Mimo
 * load failures.
 */
package cn.net.velsaren.mimo.adapter;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;

public class AggrMimoSdk {

    public static final String PLATFORM = "mimo";

    public static void init(Context context) {
        MimoSdk.init(context);
        MimoSdk.setDebugOn(false);
        MimoSdk.setStagingOn(false);
    }
}
