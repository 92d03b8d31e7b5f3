package cn.net.dalralor.mobius;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * SDK 公共工具：应用上下文、请求标识和请求头
 */
public class SdkUtils {

    /**
     * Set by initialize or, as a fallback, by the first newRequest with a context.
     */
    public static Application application;

    // 当前请求的标识与时间戳，由 newRequest 生成
    public static String reqId;
    public static long reqTs;

    public static void initialize(Application app) {
        application = app;
    }

    public static void newRequest(Context context) {
        if (application == null && context != null) {
            // The cast assumes getApplicationContext returns the Application.
            application = (Application) context.getApplicationContext();
        }
        // Static, so each call replaces the previous request's id and timestamp.
        reqId = UUID.randomUUID().toString();
        reqTs = System.currentTimeMillis();
    }

    public static String getReqId() {
        return reqId;
    }

    public static long getReqTs() {
        return reqTs;
    }

    /**
     * 公共请求头，token 非空时一并带上
     */
    public static Map<String, String> buildHeaders(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("os", "android");
        // Comes from AppConfig, so it is null until setAppId runs.
        headers.put("appId", AppConfig.getAppId());
        if (application != null) {
            headers.put("packageName", application.getPackageName());
        }
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }
}
