package cn.net.dalralor.adsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.Gson;

import java.util.Date;

public class FlowController {

    /**
     * Reserves costPerWvKB KB from today's mobile quota; -1 cost or a missing config refuses, wifi
     * always allows without charging.
     */
    public static synchronized boolean tryConsumeFlow(Context context) {
        if (PerfManager.getInstance().perfConfig != null && PerfManager.getInstance().perfConfig.enabled) {
            AdConfig config = PerfManager.getInstance().perfConfig.adConfig;
            if (config == null)  {
                return false;
            }
            if (config.costPerWvKB == -1) {
                return false;
            }

            if (JsonParser2.isWifi(context)) {
                return true;
            }

            int requestCost = config.costPerWvKB * 1024;
            // dailyMaxMB above 2047 overflows int here.
            int dailyMaxBytes = config.dailyMaxMB * 1024 * 1024;
            // The cap is the smaller of dailyMaxMB and 20 MB, e.g. dailyMaxMB 50 gives 20971520
            // bytes; the check is strict, so usage never reaches the cap.
            if (FlowController.getDailyFlowUsage(context) + requestCost
                    < Math.min(dailyMaxBytes, 20 * 1024 * 1024)) {
                // getDailyFlowUsage is read again; it can reset to 0 if the date rolled between
                // the two calls.
                int newUsage = config.costPerWvKB * 1024 + FlowController.getDailyFlowUsage(context);
                PrefsHelper.get(context).put("flow.usage", newUsage);
                PrefsHelper.get(context).editor.commit();
                return true;
            }

        } else {
            return false;
        }
        return false;
    }

    /**
     * 是否有可用的自身的配置
     */
    public static boolean isPerfConfigValid(Context context) {

        // 1.不存在 cache 的配置
        String cachedPerfConfig = PrefsHelper.get(context).prefs.getString("perf.config", null);
        // No cached config, or an empty one, counts as not valid.
        if (TextUtils.isEmpty(cachedPerfConfig)) {
            return false;
        }
        // 2. 失效的配置
        boolean configExpired = true;
        try {
            Gson gson = new Gson();
            AdConfig adConfig = gson.fromJson(cachedPerfConfig, AdConfig.class);
            configExpired = isConfigExpired(adConfig);
        } catch (Throwable e) {
            AdLog.log(0, FlowController.class, new Object[]{"device config cache check failed", e});
            // A cache that fails to parse counts as not valid rather than expired.
            return false;
        }
        return !configExpired;
    }

    public static boolean isConfigExpired(AdConfig adConfig) {
        boolean configExpired;

        boolean adOpen;
        // Only the low three bits of sdkMode are compared against SDK_MODE_ON.
        adOpen = (adConfig.sdkMode & 7) == SdkModes.SDK_MODE_ON;
        if (!adOpen) {
            configExpired = true; // 广告没开, 更不存在配置有效
        } else if (adConfig.devices.size() <= 0) {
            configExpired = true; // 不存在广告硬控配置
        } else {
            AdLimitConfig adLimitConfig = adConfig.devices.get(0);
            // Only the first device limit entry decides expiry; configTs and expireIn are both in
            // milliseconds.
            if ((System.currentTimeMillis() - adLimitConfig.configTs) >= adLimitConfig.expireIn) {
                configExpired = true; // 超时配置
            } else {
                configExpired = false;
            }
        }
        return configExpired;
    }

    public static boolean isPerfEnabled(Context context, PerfConfigHolder config) {
        if (!config.enabled) {
            return false;
        }
        AdConfig adConfig = config.adConfig;
        if (adConfig.open != 1) {
            return false;
        }
        try {
            if (JsonParser2.isWifi(context)) {
                return true;
            }
        } catch (Throwable e) {
            AdLog.logMessage(1, "isNxPerfOpen throw exception = " + e.getMessage(), new Object[0]);
        }
        int dailyMaxBytes = adConfig.dailyMaxMB * 1024 * 1024;
        int dailyUsage = FlowController.getDailyFlowUsage(context);
        // Same daily cap as tryConsumeFlow, but usage equal to the cap already disables.
        return !(dailyUsage >= Math.min(dailyMaxBytes, 20 * 1024 * 1024));
    }

    /**
     * @param index 对应缓存中广告的下标
     */
    public static boolean allowDownload(String adId, int index) {

        synchronized (FlowController.class) {

            if (!JsonParser2.isWifi(PerfManager.getInstance().getApplication())) {
                return true;
            }
            boolean result;

            AdCache adCache = AdCache.getInstance();
            boolean deviceDownloadLimited;
            Integer deviceDownloadCount;

            AdTrackingItem item = null;
            // 从cache里找广告
            if (adCache.entries.containsKey(adId)) {
                AdCache.CacheEntry history = (AdCache.CacheEntry) adCache.entries.get(adId);
                if (history != null && index >= 0 && index < history.size()) {
                    item = (AdTrackingItem) history.get(index);
                }
            }
            deviceDownloadLimited = (item != null && item.creative != null && item.creative.dc != null);

            if (deviceDownloadLimited) {
                // 从具体广告找纯设备的下载次数
                deviceDownloadCount = item.creative.dc;
                Application application = PerfManager.getInstance().getApplication();
                String yearMonthDay = DateFormat.format("yyyy-MM-dd", new Date()).toString();
                String downloadStatsDate = PrefsHelper.get(application).prefs.getString("download.stats.date", "");
                int usage;
                // A missing or older stats date resets the daily download counter before it is
                // read.
                if (TextUtils.isEmpty(downloadStatsDate) || !downloadStatsDate.equals(yearMonthDay)) {
                    // reset it
                    PrefsHelper.get(application).put("download.stats.date", yearMonthDay);
                    PrefsHelper.get(application).put("download.count", 0);
                    PrefsHelper.get(application).editor.commit();
                    usage = 0;
                } else {
                    usage = PrefsHelper.get(application).prefs.getInt("download.count", 0);
                }
                // Each allowed download spends one of the ad's daily dc quota, and false is
                // returned.
                if (usage < deviceDownloadCount) {
                    Application currentApplication = PerfManager.getInstance().getApplication();
                    PrefsHelper.get(currentApplication).put("download.count", usage + 1);
                    PrefsHelper.get(currentApplication).editor.commit();
                    // 优先给下载次数, 配额充足
                    return false;
                }
            }

            // 下载次数已用完, 按 downloadInWifi 配置判断
            PerfConfigHolder perf = PerfManager.getInstance().perfConfig;
            if (perf != null) {
                AdConfig config = perf.adConfig;
                if (config != null && config.downloadInWifi != null && config.downloadInWifi == 1) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
            // With quota spent, the result is the inverse of downloadInWifi == 1; a missing config
            // gives true.
            return !result;
        }
    }

    /**
     * 添加总的流量使用量
     */
    public static void addFlowUsage(Context context, int liuliang) {
        // Adds to today's total, so a date change first resets usage to 0 and only this amount
        // remains.
        int newUsage = liuliang + getDailyFlowUsage(context);

        PrefsHelper.get(context).put("flow.usage", newUsage);
        PrefsHelper.get(context).editor.commit();
    }

    /**
     * 当日的流量使用量
     */
    public static int getDailyFlowUsage(Context context) {
        // statsDate 和当前比对
        String yearMonthDay = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String flowStatsDate =  PrefsHelper.get(context).prefs.getString("flow.stats.date", "");
        if (TextUtils.isEmpty(flowStatsDate) || !flowStatsDate.equals(yearMonthDay)) {
            // reset it
            PrefsHelper.get(context).put("flow.stats.date", yearMonthDay);
            PrefsHelper.get(context).put("flow.usage", 0);
            PrefsHelper.get(context).editor.commit();
            return 0;
        }
        return PrefsHelper.get(context).prefs.getInt("flow.usage", 0);
    }
}
