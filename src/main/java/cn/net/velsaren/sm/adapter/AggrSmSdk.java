package cn.net.velsaren.sm.adapter;

import android.app.Application;
import android.content.Context;

import com.smaato.sdk.core.SmaatoSdk;

/**
 * Holds the platform tag used in load-failure reports and the one-time setup of the Smaato SDK.
 */
public class AggrSmSdk {

    /**
     * Tag every adapter passes to _onAdNotLoaded with the ad type and the Smaato error name.
     */
    public static final String PLATFORM = "sm";

    /**
     * Smaato is set up on the Application with the publisher id.
     */
    public static void init(Context context, String publisherId) {
        // The cast holds because the application context of an app process is its Application.
        SmaatoSdk.init((Application) context.getApplicationContext(), publisherId);
    }
}
