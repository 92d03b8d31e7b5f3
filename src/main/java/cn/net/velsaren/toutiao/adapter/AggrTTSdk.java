/*
 * Starts the ByteDance ad SDK with a fixed configuration from the given app id and app name. It
 * also holds the platform tag "csj" that the adapters attach to load failures.
 */
package cn.net.velsaren.toutiao.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AggrTTSdk {

    public static final String PLATFORM = "csj";

    /*
    初始化sdk
     */
    public static void init(Context context, String appId, String appName, boolean enableDownloadDialog) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        // The download network type is set only when enableDownloadDialog is true; otherwise the
        // builder's own default stays in place.
        if (enableDownloadDialog) {
            builder.directDownloadNetworkType(4);
        }
        TTAdSdk.init(context, builder
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .supportMultiProcess(true) //是否支持多进程，true支持
                .needClearTaskReset()
                .build());
    }
}
