// Stand-in for Umeng's analytics set-up (com.umeng.commonsdk): the served AAR's obfuscated classes carry no
// stack-map frames and fail the JVM's verifier under Robolectric. Records the set-up; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String appKey;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channel) {
        appKey = key;
    }

    /**
     * Unlike Umeng, this stub ignores deviceType and pushSecret and starts nothing.
     */
    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
        initialized = true;
        if (logEnabled) Log.i("UMConfigure", "init " + key + " channel " + channel);
    }
}
