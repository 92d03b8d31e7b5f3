package cn.net.dalralor.adsdk;

import android.app.Application;
import android.content.Context;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared request parameters, filled once at init and copied into every request.
 */
public class CommonParams {

    public static ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

    public static void putParam(String key, String value) {
        params.put(key, value);
    }

    public static void fillParams(ParamSink adapter) {
        // The map is concurrent, so a key removed during iteration can yield a null value.
        Set<String> keys = ((AbstractMap<String, String>) params).keySet();
        for (String item : keys) {
            adapter.put(item, params.get(item));
        }
        Application context = AdSdkManager.getInstance().getAppContext();
        if (context != null) {
            adapter.put("orientation", ScreenUtils.getOrientation(context));
            adapter.put("network", NetworkUtils.getNetworkType(context));
        }
        // orientation and network are added only when the Application context is available; ts is
        // fresh per call.
        adapter.put("ts", System.currentTimeMillis());
    }


    /**
     * 构建公共参数
     */
    public static void initParams(Context context, String mediaId) {
        CommonParams.putParam("os", "android");
        CommonParams.putParam("mediaId", mediaId);
        CommonParams.putParam("appV", AppInfoUtils.getVersionName(context));
        CommonParams.putParam("appVc", AppInfoUtils.getVersionCode(context) + "");
        CommonParams.putParam("packageName", AppInfoUtils.getPackageName(context) + "");
        CommonParams.putParam("sdkV", "2.9.5");/**SDK版本号*/
        CommonParams.putParam("sdkVc", "29005");/**SDK版本号码*/
    }

}
