// Stand-in for KLog (com.socks.library, not served by the Maven registry): small logging facade over
// android.util.Log with a global switch and a default tag set by init().
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static boolean sShowLog = true;
    private static String sTag = "KLog";

    public static void init(boolean isShowLog, String tag) {
        sShowLog = isShowLog;
        sTag = tag;
    }

    public static void d(Object msg) {
        d(sTag, msg);
    }

    public static void d(String tag, Object msg) {
        if (sShowLog) Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(sTag, msg);
    }

    public static void e(String tag, Object msg) {
        if (sShowLog) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (sShowLog) Log.i(tag, String.valueOf(msg));
    }
}
