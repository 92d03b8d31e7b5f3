// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): SDK entry; init records the config (app id), which marks it initialised.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
