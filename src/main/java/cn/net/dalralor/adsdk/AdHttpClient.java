package cn.net.dalralor.adsdk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Client of the SDK's ad server. Every call is an async POST of a JSON object holding the common
 * params (CommonParams.fillParams), the device ids and the call's own fields; the reply reaches
 * the ResultCallback as an ApiResponse.
 */
public class AdHttpClient {

    /** Placeholder server; the system property "nx.ad.server" replaces it when set. */
    public static final String SERVER = "https://api.ads.example";
    /**
     * Every request body is sent as UTF-8 JSON under this media type.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static AdHttpClient instance;

    public OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so concurrent first calls still share one instance and one OkHttpClient.
     */
    public static synchronized AdHttpClient getInstance() {
        if (instance == null) {
            instance = new AdHttpClient();
        }
        return instance;
    }

    /**
     * Swaps scheme://host[:port] of url for the "nx.ad.server" setting when it is set; otherwise
     * returns url unchanged.
     */
    public static String serverUrl(String url) {
        // Read on every call, so a changed property applies to the next request without a restart.
        String server = System.getProperty("nx.ad.server");
        if (server == null || server.isEmpty()) return url;
        // A trailing slash is dropped because the kept path already starts with one.
        if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        int scheme = url.indexOf("://");
        int path = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /** Media config, reply shape of ConfigJsonParser.parseAdConfig. */
    public void getConfig(ResultCallback callback) {
        post("/api/v1/sdk/config", body(), callback);
    }

    /** Placement config, reply shape of ConfigJsonParser.parseRequestConfig. */
    public void getPlaceConfig(String placeId, int adType, ResultCallback callback) {
        Map<String, Object> body = body();
        body.put("placeId", placeId);
        body.put("adType", adType);
        post("/api/v1/sdk/place", body, callback);
    }

    public void reportAdEvent(int eventType, String slotId, String provider, String adRequestId, ResultCallback callback) {
        Map<String, Object> body = body();
        body.put("eventType", eventType);
        body.put("slotId", slotId);
        body.put("provider", provider);
        body.put("adRequestId", adRequestId);
        post("/api/v1/sdk/event", body, callback);
    }

    public void reportLog(String reportType, int logLevel, String slotId, String provider, Integer adSlotType,
                          String eventType, String text, String state, ResultCallback callback) {
        Map<String, Object> body = body();
        body.put("reportType", reportType);
        body.put("logLevel", logLevel);
        body.put("slotId", slotId);
        body.put("provider", provider);
        body.put("adSlotType", adSlotType);
        body.put("eventType", eventType);
        body.put("text", text);
        body.put("state", state);
        post("/api/v1/sdk/log", body, callback);
    }

    private Map<String, Object> body() {
        Map<String, Object> body = new HashMap<>();
        // Common params go in first, so the device ids and call fields put afterwards replace any
        // key with the same name.
        CommonParams.fillParams(body::put);
        DeviceIds ids = IdManager.getInstance().getDeviceIds();
        // Before IdManager has ids, the requests go out without them.
        if (ids != null) {
            body.put("udid", ids.getUdid());
            body.put("androidId", ids.getAndroidId());
            body.put("oaid", ids.getOaid());
        }
        return body;
    }

    /**
     * callback may be null (fire-and-forget).
     */
    private void post(String path, Map<String, Object> body, final ResultCallback callback) {
        Request request = new Request.Builder()
                .url(serverUrl(SERVER + path))
                .post(RequestBody.create(JSON, new JSONObject(body).toString()))
                .build();
        // OkHttp runs these callbacks on its own background threads, not the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onResult(new ApiResponse(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed in finally, even if the callback throws. Anything read
                // from it must be read before onResult returns.
                try {
                    if (callback != null) callback.onResult(new ApiResponse(response));
                } finally {
                    response.close();
                }
            }
        });
    }
}
