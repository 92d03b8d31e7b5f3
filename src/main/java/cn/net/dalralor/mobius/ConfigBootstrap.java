package cn.net.dalralor.mobius;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读取宿主应用信息，作为广告请求中的 appInfo
 */
public class ConfigBootstrap {

    public void init(Application application) {
        Map<String, Object> info = new LinkedHashMap<>();
        // The app id is read here, so setAppId must run before init. Otherwise appInfo holds null.
        info.put("appId", AppConfig.getAppId());
        info.put("packageName", application.getPackageName());
        try {
            PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            info.put("appVersion", pi.versionName);
            info.put("appVersionCode", pi.versionCode);
        } catch (Throwable e) {
            Logger.error("NxAd", "read package info failed", e);
        }
        // The map is replaced whole, so readers never see a half-built one.
        AppConfig.appInfo = info;
    }
}
