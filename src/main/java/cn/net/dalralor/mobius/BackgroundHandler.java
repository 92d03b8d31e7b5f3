/*
 * Runs posted tasks one after another on a single background HandlerThread, and can cancel a task
 * that has not run yet; BackupBannerAd uses it to time its refresh.
 */
package cn.net.dalralor.mobius;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 后台异步处理通用类
 */
public class BackgroundHandler {

    public static BackgroundHandler instance;

    public Handler handler;

    public BackgroundHandler() {
        // The thread is started before getLooper is asked for, because the looper only exists once
        // the thread runs; each construction starts its own thread.
        HandlerThread thread = new HandlerThread("NxAdThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static BackgroundHandler getInstance() {
        if (instance == null) {
            instance = new BackgroundHandler();
        }
        return instance;
    }

    public void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }
}
