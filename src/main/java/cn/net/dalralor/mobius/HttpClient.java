package cn.net.dalralor.mobius;

import android.text.TextUtils;

import cn.net.dalralor.adsdk.AdHttpClient;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步网络请求。回调在网络线程执行，调用方自行切换到主线程。
 * 每个地址都经过 AdHttpClient.serverUrl，与 SDK 核心使用同一服务器设置。
 */
public class HttpClient {

    /**
     * Must be set, by NetworkBootstrap.init, before any request. Otherwise enqueue throws
     * NullPointerException.
     */
    public static OkHttpClient client;

    public static void post(String url, Map<String, String> headers, RequestParams params, JsonObject body, ResponseCallback callback) {
        // HttpUrl.parse returns null for an unparseable address, so this throws before anything is
        // sent.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(AdHttpClient.serverUrl(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.values.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        // body must be non-null. Its JSON text is the request body.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build())
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body.toString()));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // addHeader keeps any earlier value with the same name rather than replacing it.
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        enqueue(builder.build(), callback);
    }

    /**
     * GET 请求（图片素材、监测上报），userAgent 为空时使用默认值
     */
    public static void download(String url, String userAgent, ResponseCallback callback) {
        Request.Builder builder = new Request.Builder().url(AdHttpClient.serverUrl(url));
        if (!TextUtils.isEmpty(userAgent)) {
            // Replaces OkHttp's default User-Agent. Null or "" keeps the default.
            builder.header("User-Agent", userAgent);
        }
        enqueue(builder.build(), callback);
    }

    /**
     * Both outcomes become an HttpResponse, so callers check only getStatus. A null callback makes
     * the request fire-and-forget, as tracking uses it.
     */
    static void enqueue(Request request, final ResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Written only when Logger.debug is on.
                Logger.log("NxAd", new Object[] {"request failed", call.request().url(), e});
                if (callback != null) {
                    callback.onResponse(new HttpResponse(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read and closed here, on the network thread, before the callback
                // runs.
                HttpResponse result = new HttpResponse(response);
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }
}
