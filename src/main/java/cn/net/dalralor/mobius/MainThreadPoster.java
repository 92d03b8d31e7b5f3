/*
 * Runs tasks on the main thread: post runs a task inline when already there and queues it
 * otherwise, postDelayed always queues, and removeTask cancels only queued tasks.
 */
package cn.net.dalralor.mobius;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 懒加载单例实现
     */
    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first used, that is on the first getInstance call.
         */
        public static MainThreadPoster instance = new MainThreadPoster();

        public static MainThreadPoster getInstance() {
            return instance;
        }
    }

    public static MainThreadPoster getInstance() {
        return InstanceHolder.getInstance();
    }


    public MainThreadPoster() {

    }

    public void removeTask(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    public void post(Runnable task) {
        // An inline run finishes before post returns, so the task runs at once instead of after
        // tasks already queued.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void postDelayed(Runnable task, long delay) {
        mainHandler.postDelayed(task, delay);
    }
}
