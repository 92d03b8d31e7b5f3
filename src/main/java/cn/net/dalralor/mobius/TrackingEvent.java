package cn.net.dalralor.mobius;

import java.util.List;

/**
 * 单条广告的监测上报：按事件名取出监测地址，替换宏后逐个请求
 */
public class TrackingEvent {

    public String slotId;
    public String reqId;
    public AdItem ad;
    public TouchTracker touchTracker;

    /**
     * The touch tracker is optional. Without one, the coordinate macros become 0.
     */
    public TrackingEvent(String slotId, String reqId, AdItem ad) {
        this.slotId = slotId;
        this.reqId = reqId;
        this.ad = ad;
    }

    public void setTouchTracker(TouchTracker touchTracker) {
        this.touchTracker = touchTracker;
    }

    /**
     * Each event name must match a key in the ad's tracking map exactly.
     */
    public void trackClick() { send("click"); }
    public void trackExposure() { send("exposure"); }
    public void trackVideoStart() { send("videoStart"); }
    public void trackVideoStartPlay() { send("videoStartPlay"); }
    public void trackVideoStartResume() { send("videoStartResume"); }
    public void trackVideoStartBegin() { send("videoStartBegin"); }
    public void trackVideoCompletion() { send("videoCompletion"); }
    public void trackVideoCompletionReport() { send("videoCompletionReport"); }
    public void trackVideoCompletionEnd() { send("videoCompletionEnd"); }
    public void trackDeeplinkFailedLanding() { send("deeplinkFailedLanding"); }
    public void trackDeeplinkFailedFallback() { send("deeplinkFailedFallback"); }
    public void trackDeeplinkFailedRetry() { send("deeplinkFailedRetry"); }
    public void trackDeeplinkFailedOpen() { send("deeplinkFailedOpen"); }
    public void trackDeeplinkOpened() { send("deeplinkOpened"); }
    public void trackDeeplinkFailedInstall() { send("deeplinkFailedInstall"); }

    public void send(String event) {
        // A missing map, a missing key or an empty list sends nothing.
        List<String> urls = ad.tracking == null ? null : ad.tracking.get(event);
        if (urls == null) {
            return;
        }
        // A fresh tracker holds zeros, so the macros are replaced with "0" rather than left in the
        // URL.
        TouchTracker t = touchTracker != null ? touchTracker : new TouchTracker();
        for (String url : urls) {
            // e.g. a down at (123.7, 45.2) fills __DOWN_X__ and __DOWN_Y__ with 123 and 45. __TS__
            // is epoch ms at send time. Each URL is a separate GET with the default User-Agent and
            // no callback.
            HttpClient.download(url.replace("__DOWN_X__", (int) t.downX + "")
                    .replace("__DOWN_Y__", (int) t.downY + "")
                    .replace("__UP_X__", (int) t.upX + "")
                    .replace("__UP_Y__", (int) t.upY + "")
                    .replace("__TS__", System.currentTimeMillis() + ""), "", null);
        }
    }
}
