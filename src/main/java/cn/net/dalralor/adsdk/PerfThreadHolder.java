/*
 * Lazily creates one background HandlerThread named NxPerfThread and exposes a Handler bound to
 * its looper.
 */
package cn.net.dalralor.adsdk;

import android.os.Handler;
import android.os.HandlerThread;

public class PerfThreadHolder {
    public Handler handler;

    public PerfThreadHolder() {
        HandlerThread handlerThread = new HandlerThread("NxPerfThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static PerfThreadHolder instance;

    public static PerfThreadHolder getInstance() {
        // The class lock means concurrent first calls create only one instance; this class never
        // quits the thread.
        synchronized (PerfThreadHolder.class){
            if(null == instance) {
                instance = new PerfThreadHolder();
            }
        }
        return instance;
    }

}
