package cn.net.dalralor.mobius;

import android.util.Log;

import java.util.Arrays;

/**
 * 日志工具：错误日志总是输出，调试日志只在 debug 打开时输出
 */
public class Logger {

    public static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    /**
     * Error logs ignore the debug flag, unlike LogUtils, which stays silent until enabled.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void log(String tag, Object[] args) {
        if (debug) {
            // Each element goes through String.valueOf and is joined as "[a, b, c]".
            Log.d(tag, Arrays.toString(args));
        }
    }
}
