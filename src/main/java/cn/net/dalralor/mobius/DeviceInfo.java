package cn.net.dalralor.mobius;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * 广告请求中的设备信息，沿用 adsdk.DeviceInfo 的字段并加上渠道
 */
public class DeviceInfo extends cn.net.dalralor.adsdk.DeviceInfo {

    // 由 NxAdApi.setOaid / AdTracker.setChannel 设置，每次 collect 时写入
    public static String oaidValue;
    /**
     * Both statics are copied into each new instance by collect. A value set after a request has
     * been built only reaches later requests.
     */
    public static String channelValue;

    @SerializedName("channel")
    public String channel;

    public static void setOaid(String oaid) {
        oaidValue = oaid;
    }

    public static void setChannel(String channel) {
        channelValue = channel;
    }

    /**
     * Returns Object for Gson serialisation. The fields come from adsdk.DeviceInfo, plus channel.
     * context must be non-null.
     */
    public static Object collect(Context context) {
        DeviceInfo info = new DeviceInfo();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.os = "android";
        info.osVersion = Build.VERSION.RELEASE;
        info.model = Build.MODEL;
        info.vendor = Build.MANUFACTURER;
        info.romVersion = Build.DISPLAY;
        info.sysCompilingTime = String.valueOf(Build.TIME);
        info.screenWidth = dm.widthPixels;
        info.screenHeight = dm.heightPixels;
        info.density = dm.density;
        info.dpi = dm.densityDpi;
        // Truncated, e.g. an xdpi of 403.4 becomes 403.
        info.ppi = (int) dm.xdpi;
        // Language code only, e.g. "zh", with no region.
        info.language = Locale.getDefault().getLanguage();
        info.orientation = context.getResources().getConfiguration().orientation;
        info.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null until setOaid has been called.
        info.oaid = oaidValue;
        info.channel = channelValue;
        return info;
    }
}
