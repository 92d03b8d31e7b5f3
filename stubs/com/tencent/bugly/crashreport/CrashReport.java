// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.crashreport): the served SDK reads
// /proc and uploads to its cloud at start. Records the set-up and user; reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static String userId;

    /**
     * Unlike Bugly, this only stores the id: no crashes are caught and nothing is uploaded.
     */
    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
