package cn.net.dalralor.adsdk;

import cn.net.dalralor.mobius.MainThreadPoster;

/**
 * Delayed tasks on the main thread (splash countdown ticks), through MainThreadPoster.
 */
public class Scheduler {

    /**
     * The single shared instance, created when the class loads.
     */
    public static final Scheduler instance = new Scheduler();

    public static Scheduler getInstance() {
        return instance;
    }

    /**
     * delayMillis is in milliseconds, and the task runs on the main thread.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        MainThreadPoster.getInstance().postDelayed(task, delayMillis);
    }
}
