/*
 * Sends a list of tracking URLs, each with its own retry budget, and calls a callback once every
 * event has ended in success or final failure. start resets the counters, seeds each event's
 * attempt count at zero and sends all events. sendEvent counts an attempt and issues a GET or
 * POST, and a non-OK response sends the same event again. checkFinished compares the success and
 * failure totals with the list size.
 */
package cn.net.dalralor.adsdk;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class EventTracker {

    /**
     * Called once all events are settled, or at once when the list is null or empty.
     */
    public interface Callback {
        void onFinished();
    }

    /**
     * Atomic because responses for different events arrive on HTTP callback threads concurrently.
     */
    public AtomicInteger successCount = new AtomicInteger(0);
    public AtomicInteger failCount = new AtomicInteger(0);

    public int maxRetry;
    public ConcurrentHashMap<TrackingEvent, Integer> retryCounts = new ConcurrentHashMap<>();

    public List<TrackingEvent> events;
    public String userAgent;
    public Callback callback;

    /**
     * Ties each response to its event so a retry resends the right one.
     */
    public class SendCallback implements ResponseCallback {

        public TrackingEvent event;

        public SendCallback(TrackingEvent event) {
            this.event = event;
        }

        @Override
        public void onResponse(ResponseResult ret) {
            if (ret.status != ResponseResult.ResponseStatus.OK) {
                sendEvent(this.event);
            } else {
                successCount.incrementAndGet();
                AdLog.log(3, EventTracker.class, String.format("tracking success (%s)", this.event.applyMacros().getUrl()));
                checkFinished();
            }
        }
    }

    public EventTracker(List<TrackingEvent> events, String userAgent, Callback callback) {
        this.events = events;
        this.userAgent = userAgent;
        this.callback = callback;

        this.maxRetry = PerfManager.getInstance().getTrackRetry();
    }

    public void start() {
        if ((this.events == null) || (this.events.size() == 0)) {
            if (this.callback != null) {
                this.callback.onFinished();
            }
            return;
        }

        successCount.set(0);
        failCount.set(0);

        retryCounts.clear();
        for (TrackingEvent e:this.events) {
            retryCounts.put(e, 0);
        }

        for (TrackingEvent e:this.events) {
            sendEvent(e);
        }
    }

    public final void sendEvent(TrackingEvent event) {
        Integer retry = retryCounts.get(event);
        // Example with maxRetry 3: attempts one to three are sent, and the next call reads 3 and
        // counts a failure; with maxRetry 0 no request is made at all. An event not seeded by
        // start also fails at once.
        if ((retry == null) || (retry >= maxRetry)) {
            AdLog.log(0, EventTracker.class, String.format("tracking fail (%s)", event.applyMacros().getUrl()));
            failCount.incrementAndGet();
            checkFinished();
            return;
        }

        retryCounts.put(event, retry+1);

        // An empty or GET method sends a GET; any other method is sent as a POST carrying the
        // macro-applied content.
        boolean useGET = TextUtils.isEmpty(event.trackInfo.method) ||
                         "GET".equalsIgnoreCase(event.trackInfo.method);
        if (useGET) {
            HttpClient.asyncGet(event.applyMacros().getUrl(), userAgent, new SendCallback(event));
        } else {
            String url = event.applyMacros().getUrl();
            String ua = this.userAgent;
            String contentType = event.trackInfo.contentType;
            String content = event.applyMacros().trackInfo.content;
            SendCallback sendCallback = new SendCallback(event);
            if (contentType == null) {
                contentType = "application/json;charset=UTF-8";
            }
            try {
                RequestBody body = RequestBody.create(MediaType.parse(contentType), content);
                // The User-Agent header is removed before being added so the request carries only
                // this tracker's value.
                Request request = new Request.Builder().url(url).addHeader("Content-Type", contentType).post(body)
                        .removeHeader("User-Agent").addHeader("User-Agent", ua).tag("event").build();
                HttpCallbackWrapper httpCallback = new HttpCallbackWrapper(sendCallback);
                if (AdLog.enabled) {
                    AdLog.log(2, HttpClient.class, "AsyncTrackEventByPost " + url);
                }
                HttpClient.getOkHttpClient().newCall(request).enqueue(httpCallback);
            } catch (Throwable e) {
                if (AdLog.enabled) {
                    AdLog.log(2, HttpClient.class, "AsyncTrackEventByPost exception\uff1a", e);
                }
                // 发送失败时按重试逻辑再次发送
                sendEvent(sendCallback.event);
            }
        }
    }

    /**
     * Synchronized, with the callback nulled after use, so concurrent completions fire onFinished
     * only once; the end log is written only on that call.
     */
    public final synchronized void checkFinished() {
        if ((this.events != null) &&
            ((failCount.get() + successCount.get()) == this.events.size())) {
            if (this.callback != null) {
                this.callback.onFinished();
                AdLog.log(0, EventTracker.class, String.format("tracking end (Fail=%d Success=%d)",
                            failCount.get(), successCount.get()));
            }
            this.callback = null;
        }
    }
}
