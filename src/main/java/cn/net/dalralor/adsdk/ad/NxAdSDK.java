/*
 * Public entry for SDK setup: reports its version, validates init arguments before passing them to
 * AdSdkManager, and forwards a non-empty OAID.
 */
package cn.net.dalralor.adsdk.ad;

import android.content.Context;
import android.text.TextUtils;

import cn.net.dalralor.adsdk.AdSdkManager;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

/**
 * describe：广告SDK初始化
 */
public class NxAdSDK {
    /**
     * 获取广告SDK的版本号
     *
     * @return versionCode 版本号
     */
    public static int getVersionCode() {
        return 29005;
    }

    /**
     * 获取广告SDK的版本名称
     *
     * @return versionName 版本名称
     */
    public static String getVersionName() {
        return "2.9.5";
    }

    public synchronized static void init(Context context, String mediaId, boolean debug) {
        init(context, mediaId, debug, null);
    }

    /**
     * Logging is switched first so the checks below log under that setting; a null context or
     * empty mediaId returns early without calling AdSdkManager, so the listener is never handed
     * over.
     */
    public synchronized static void init(Context context, String mediaId, boolean debug, INxInitCompleteListener initCompleteListener) {
        LogUtils.enable(debug);
        if(context==null){
            LogUtils.e("NxAdSDK","NxAdSDK: context不能为空");
            return;
        }
        if(TextUtils.isEmpty(mediaId)){
            LogUtils.e("NxAdSDK","NxAdSDK: 媒体id不能为空");
            return;
        }
        AdSdkManager.getInstance().init(context, mediaId,initCompleteListener);
    }

    /**
     * Null or empty values are dropped here and never reach AdSdkManager.
     */
    public static void setOaid(String oaid){
        if(!TextUtils.isEmpty(oaid)) {
            AdSdkManager.getInstance().setOaid(oaid);
        }
    }
}
