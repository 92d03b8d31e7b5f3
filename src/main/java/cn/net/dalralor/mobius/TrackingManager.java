package cn.net.dalralor.mobius;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按请求标识和广告标识保存监测事件
 */
public class TrackingManager {

    public static final TrackingManager instance = new TrackingManager();

    /**
     * ConcurrentHashMap lets register and findEvent run from different threads without locking.
     */
    public Map<String, TrackingEvent> events = new ConcurrentHashMap<>();

    public static TrackingManager getInstance() {
        return instance;
    }

    public void register(Context context, String slotId, String reqId, AdItem ad) {
        // The key is reqId_adId. Registering the same pair again replaces the earlier event.
        events.put(reqId + "_" + ad.id, new TrackingEvent(slotId, reqId, ad));
    }

    public TrackingEvent findEvent(String reqId, String adId) {
        // Null when no matching registration exists.
        return events.get(reqId + "_" + adId);
    }
}
