// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): SDK entry; init marks it initialised (the app id comes from
// the manifest in this SDK, so init takes none).
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    static boolean initialised;
    static boolean debugOn;
    static boolean stagingOn;

    public static void init(Context context) {
        initialised = true;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setStagingOn(boolean on) {
        stagingOn = on;
    }
}
