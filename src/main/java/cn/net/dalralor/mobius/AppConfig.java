package cn.net.dalralor.mobius;

import java.util.Map;

/**
 * 媒体应用标识与应用信息
 */
public class AppConfig {

    /**
     * Static, so there is one app id per process. Request headers and appInfo read it.
     */
    public static String appId;

    // 由 ConfigBootstrap 填写
    public static Map<String, Object> appInfo;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppConfig.appId = appId;
    }

    /**
     * Typed as Object but returns the Map. It is null until ConfigBootstrap.init has run.
     */
    public static Object getAppInfo() {
        return appInfo;
    }
}
