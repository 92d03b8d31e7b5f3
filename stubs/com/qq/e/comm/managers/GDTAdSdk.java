// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm.managers.GDTAdSdk): initialisation records the app id;
// the banner and native stand-ins refuse loads until it has run.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static boolean isInitSuccess() {
        return appId != null;
    }
}
