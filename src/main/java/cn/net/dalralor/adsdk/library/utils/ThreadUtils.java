package cn.net.dalralor.adsdk.library.utils;

import cn.net.dalralor.mobius.MainThreadPoster;

/**
 * UI-thread runner for the SDK; the work is done by MainThreadPoster (runs at once when already on
 * the main thread, otherwise posts).
 */
public class ThreadUtils {

    /**
     * One shared instance. It holds no state, so every caller uses the same runner.
     */
    public static final ThreadUtils instance = new ThreadUtils();

    public static ThreadUtils getInstance() {
        return instance;
    }

    /**
     * Whether the task has run by the time this returns depends on the calling thread.
     */
    public void runOnUiThread(Runnable task) {
        MainThreadPoster.getInstance().post(task);
    }
}
