package cn.net.dalralor.adsdk.library.utils;

import android.util.Log;

/**
 * SDK log facade over android.util.Log; nothing is written until enable(true) (NxAdSDK.init debug flag).
 */
public class LogUtils {

    /**
     * Public and static, so one switch covers the whole process. Every method reads it on each
     * call, so a change applies at once.
     */
    public static boolean enabled = false;

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    /**
     * A Throwable extra is logged with its stack trace; any other extra is appended to the message.
     */
    public static void d(String tag, String msg, Object extra) {
        if (!enabled) return;
        if (extra instanceof Throwable) {
            Log.d(tag, msg, (Throwable) extra);
        } else {
            // A null extra is appended as the text "null".
            Log.d(tag, msg + extra);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) Log.e(tag, msg, t);
    }
}
