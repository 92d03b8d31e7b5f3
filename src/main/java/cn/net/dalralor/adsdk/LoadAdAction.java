/*
 * Builds and posts an ad load request, then turns the response into tracked ad items. execute
 * writes location and daily flow usage into the app info and writes network type and IMSI into the
 * device info. It registers a cache entry under requestId, then posts the app, device and slot
 * JSON with the request id and a timestamp. The callback looks the entry up again by requestId
 * and, for each returned ad, appends a tracking item marked LOADED and schedules its callbacks.
 */
package cn.net.dalralor.adsdk;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class LoadAdAction {

    // 加载广告数据
    public static void execute(final Context context, final String requestId, AdRequestInfo appInfo,
                               final AdRequestSource requestSource, DeviceInfo device,
                               final AdSlot2 adSlot2) {
        // The caller's appInfo and device objects are modified in place before they are
        // serialized.
        appInfo.gpsType = requestSource.gpsType;
        appInfo.lng = requestSource.lng;
        appInfo.lat = requestSource.lat;
        appInfo.cost = FlowController.getDailyFlowUsage(context);

        String accessNetworkState = "android.permission.ACCESS_NETWORK_STATE";
        // Cleared first, so net stays null when permission is missing or the lookup throws;
        // default Gson then leaves the key out.
        device.net = null;
        try {
            if (ContextCompat.checkSelfPermission(context, accessNetworkState) == PackageManager.PERMISSION_GRANTED) {
                device.net = JsonParser2.getNetworkType(context);
            }
        } catch (Throwable err) {
            // Ignored
        }

        device.imsi = JsonParser2.getImsi(context);

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(ResponseResult response) {
                try {
                    // If no entry is found under requestId, the response is dropped.
                    AdCache.CacheEntry entry = AdCache.getInstance().getEntry(requestId);
                    if (entry == null) {
                        return;
                    }
                    AdResponse adResponse = null;
                    // Only an OK status is parsed; any other status falls through to the failure
                    // log.
                    if (response.status == ResponseResult.ResponseStatus.OK) {
                        adResponse = JsonParser2.parseResponse(response, AdResponse.class);
                    }
                    if (adResponse != null && adResponse.ads != null && adResponse.ads.size() > 0) {
                        for (AdInfo2 adInfo : adResponse.ads) {
                            AdTrackingItem trackingItem;
                            // Locking on the entry makes the size read and the add one step, so
                            // concurrent responses cannot give two items the same size value; with
                            // two items present, the new one gets 2.
                            synchronized (entry) {
                                trackingItem = new AdTrackingItem(entry.slotId, entry.requestId, entry.size(),
                                        entry.requestSource, adInfo);
                                entry.add(trackingItem);
                            }
                            // State and its timestamp are set outside the lock, before the item's
                            // callbacks are scheduled.
                            trackingItem.tracker.state = AdInteractionHandler.AdState.LOADED;
                            trackingItem.tracker.stateTimes.put(
                                    AdInteractionHandler.AdState.LOADED, System.currentTimeMillis()
                            );
                            trackingItem.scheduleCallbacks();
                        }
                    } else {
                        if (AdLog.enabled) {
                            AdLog.log(2, LoadAdAction.class, "LoadAdAction failed " + requestId);
                        }
                    }
                }
                catch (Throwable err) {
                    if (AdLog.enabled) {
                        AdLog.log(2, LoadAdAction.class, "LoadAdAction exception", err);
                    }
                }
            }
        };

        // Register the request in the cache
        AdCache cache = AdCache.getInstance();
        // The entry gets a new request source built from the values just copied onto appInfo.
        AdCache.CacheEntry cacheEntry = new AdCache.CacheEntry(adSlot2.slotId, requestId,
                new AdRequestSource(appInfo.gpsType, appInfo.lng, appInfo.lat));
        // Registered before the post so the callback can find the entry by requestId.
        cache.entries.put(requestId, cacheEntry);

        RequestParams params = new RequestParams();
        // String.valueOf turns a null requestId into the text "null".
        params.values.put("reqId", String.valueOf(requestId));
        Long ts = System.currentTimeMillis();
        params.values.put("reqTs", ts.toString());
        Gson gson = new Gson();
        JsonObject appInfoJson = (JsonObject) gson.toJsonTree(appInfo);
        JsonObject deviceJson = (JsonObject) gson.toJsonTree(device);
        JsonObject adSlot2Json = (JsonObject) gson.toJsonTree(adSlot2);
        JsonObject postData = new JsonObject();
        postData.add("appInfo", appInfoJson);
        postData.add("device", deviceJson);
        postData.add("adSlot", adSlot2Json);
        String token = HeaderProvider.getToken((String) null);
        // The slot is sent under the key adSlot, and the response goes to the callback above.
        HttpClient.post("https://api.adtrack.example/adtrack/load", token, params, postData, callback);
    }

}
