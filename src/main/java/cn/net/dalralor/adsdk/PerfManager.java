/*
 * Process-wide singleton that starts the config side of the SDK from an Application. init()
 * restores a cached config from preferences and, if it is enabled, registers the landing-page
 * manager on the main thread. It then builds app and device info, fills the shared headers and
 * posts them to fetch a fresh control config. An enabled reply is merged and saved, registers the
 * landing-page manager again, sets the NextLoadManager mode, schedules the next load and starts
 * listening for connectivity changes. checkInterval and getTrackRetry read the current config for
 * per-event minimum gaps and a retry count.
 */
package cn.net.dalralor.adsdk;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PerfManager {
    /**
     * Created lazily under the class lock in getInstance().
     */
    public static PerfManager instance;
    public WeakReference<Application> appRef;
    public NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
    public PerfConfigHolder perfConfig;
    public DeviceInfo deviceInfo;
    public AdRequestInfo appInfo;
    public String udid;
    public String oaid;
    public boolean ready = false;
    public boolean registered = false;
    public ConcurrentHashMap<String, ArrayList<String>> eventLists = new ConcurrentHashMap<>();
    /**
     * Last accepted time in milliseconds for each event name, written only by checkInterval().
     */
    public ConcurrentHashMap<String, Long> lastReportTimes = new ConcurrentHashMap<>();

    public static PerfManager getInstance() {
        synchronized (PerfManager.class) {
            if (instance == null) {
                instance = new PerfManager();
            }
        }
        return instance;
    }

    public Application getApplication() {
        if (appRef == null) {
            return null;
        }
        return appRef.get();
    }



    /**
     * Needs appInfo to be built first, which is why init() calls it after buildAppInfo; udid is
     * added only when it is set.
     */
    public final void fillCommonParams() {
        HeaderProvider.headers.put("os", "android");
        HeaderProvider.headers.put("appId", this.appInfo.appId);
        HeaderProvider.headers.put("appV", this.appInfo.appVersion);
        HeaderProvider.headers.put("appVc", "" + this.appInfo.appVersionCode);
        HeaderProvider.headers.put("sdkV", "0.2.2");
        HeaderProvider.headers.put("sdkVc", "202");
        if (this.udid != null) {
            HeaderProvider.headers.put("udid", this.udid);
        }
    }


    /**
     * context must be an Application, and any other Context logs and returns before anything is
     * set up. Every error is caught and logged, so init never throws.
     */
    public void init(final Context context, final String adAppId) {
        try {
            AdLog.enabled = false;
            if(!(context instanceof Application)){
                BaseUtils.log(0,this, "NxPref SDK failed to initialize: context must be Application");
                return;
            }
            PrefsHelper.getInstance(context);
            AdConfig config = null;
            // A missing or unparsable cached config leaves config null and skips the early
            // registration.
            try {
                PrefsHelper helper = PrefsHelper.getInstance(context);
                String newStr = helper.preferences.getString("perf.config", null);
                if (!TextUtils.isEmpty(newStr)) {
                    Gson gson = new Gson();
                    config = gson.fromJson(newStr, AdConfig.class);
                }
            } catch (Throwable e) {
                AdLog.log(0, FlowController.class, "get perf config failed", e);
            }


            if (config != null) {
                this.perfConfig = new PerfConfigHolder(config);
                // Registering from the cached config starts the landing-page manager before the
                // network reply, and an enabled reply registers it again.
                if (perfConfig.enabled) {
                    this.registered = true;
                    LandingPageManager2 manager = LandingPageManager2.getInstance();
                    Application application = (Application) context;
                    manager.runOnMainThread(
                            new LandingPageInitTask(manager,
                                    "LPM.register",
                                    application));
                }
            }


            PrefsHelper helper = PrefsHelper.getInstance(context);
            // An oaid saved by an earlier run is restored before device info is built, so it can
            // be copied into deviceInfo.
            String oaidStr = helper.preferences.getString("perf.oaid", null);
            if (!TextUtils.isEmpty(oaidStr)) {
                oaid = oaidStr;
            }
            // appRef must be set before the reply arrives, because registerNetworkReceiver
            // dereferences it.
            appRef = new WeakReference<>((Application) context);
            cacheOaid(context);
            Gson gson = new Gson();
            JsonObject parent = new JsonObject();
            this.appInfo = BaseUtils.buildAppInfo(context, adAppId, FlowController.isPerfConfigValid(context));
            parent.add("appInfo", gson.toJsonTree(this.appInfo));
            this.deviceInfo = BaseUtils.buildDeviceInfo(context);
            this.deviceInfo.oaid = oaid;
            parent.add("device", gson.toJsonTree(this.deviceInfo));
            fillCommonParams();
            RequestParams requestParams = new RequestParams();
            // Each init call tags its request with a fresh random id and the current time in
            // milliseconds.
            String reqId = UUID.randomUUID().toString();
            requestParams.params.put("reqId", String.valueOf(reqId));
            Long reqTs = System.currentTimeMillis();
            requestParams.params.put("reqTs", String.valueOf(reqTs));
            HttpClient.post("https://api.adperf.example/control/get", "Default", requestParams, parent, new ResponseCallback() {
                @Override
                public void onResponse(ResponseResult result) {
                    // The holder is replaced before enabled is checked, so even a disabled reply
                    // overwrites perfConfig in memory.
                    perfConfig = new PerfConfigHolder(result);
                    if (perfConfig.enabled) {
                        try {
                            PrefsHelper helper = PrefsHelper.getInstance(context);
                            AdConfig newConfig = perfConfig.config;
                            if(newConfig.devices!=null){
                                // Each non-null device limit entry is stamped with the fetch time.
                                for (AdLimitConfig device : newConfig.devices) {
                                    if (device != null) {
                                        device.configTs = System.currentTimeMillis();
                                    }
                                }
                            }
                            Gson gson = new Gson();
                            String oldStr = helper.preferences.getString("perf.config", null);
                            // With no stored config the new one is saved as it is. Otherwise,
                            // while the stored config has not expired, its device entries replace
                            // the fresh ones and keep their older timestamps.
                            if (TextUtils.isEmpty(oldStr)) {
                                helper.put("perf.config", gson.toJson(newConfig));
                            } else {

                                AdConfig oldConfig = gson.fromJson(oldStr, AdConfig.class);
                                if (!FlowController.isConfigExpired(oldConfig)) {
                                    newConfig.devices = oldConfig.devices;
                                }
                                helper.put("perf.config", gson.toJson(newConfig));
                            }
                            // commit() writes the staged value synchronously on the callback's
                            // thread.
                            helper.editor.commit();
                        } catch (Throwable e) {
                            AdLog.log(0, FlowController.class, "update perf config failed", e);
                        }
                        PerfManager.this.registered = true;
                        LandingPageManager2 manager = LandingPageManager2.getInstance();
                        Application application = (Application) context;
                        manager.runOnMainThread(
                                new LandingPageInitTask(manager,
                                        "LPM.register",
                                        application));
                        //check running mode
                        NextLoadManager nextLoadManager = NextLoadManager.getInstance();
                        // Example: sdkMode 9 gives 9 & 0x38 = 8, which equals SDK_MODE_BITS, so
                        // the mode is on. sdkMode 24 gives 24, so the mode is off. A null sdkMode
                        // leaves the previous status.
                        if (perfConfig != null && perfConfig.config != null && perfConfig.config.sdkMode != null) {
                            // bits 3-5 of sdkMode carry the mode flag
                            nextLoadManager.sdkModeStatus = (perfConfig.config.sdkMode & 0x38) == SdkModes.SDK_MODE_BITS
                                    ? SdkModes.SDK_MODE_ON : SdkModes.SDK_MODE_OFF;
                        }
                        // Uses the deviceInfo built during init.
                        NextLoadManager.getInstance().scheduleNextLoad(deviceInfo);



                        PerfManager.this.registerNetworkReceiver();
                        BaseUtils.log(3,this, "NxPerf SDK initialized successfully");
                    }
                }
            });
        } catch (Throwable e) {
            BaseUtils.log(0,PerfManager.this, "NxPerf SDK failed to initialize", e);
        }

    }

    public void cacheOaid(Context context) {
        try {
            if (context != null) {
                // Writes only when ready is true; otherwise the oaid stays as it was loaded.
                if (ready) {
                    PrefsHelper.getInstance(context).put("perf.oaid", oaid).editor.commit();
                }
            }
        } catch (Throwable e) {
            AdLog.log(0,PerfManager.this, "Oaid not cached", e);
        }
    }



    /**
     * Clamps the configured retry count to the range 1 to 3, so 0 becomes 1 and 5 becomes 3, and
     * with no value the result is 1.
     */
    public int getTrackRetry() {
        if (perfConfig != null) {
            if (perfConfig.config != null && perfConfig.config.eventTrackRetry != null) {
                return Math.min(Math.max(perfConfig.config.eventTrackRetry, 1), 3);
            }
        }
        return 1;
    }


    /**
     * Returns true when the event may be reported now and records that time. With no event name or
     * no configured minInterval every call passes, and the first call for an event always passes.
     * After that a call passes only once more than minInterval ms have gone by: with minInterval
     * 1000 and the last accepted time 1000 ms ago, 1000 > 1000 is false, so it is refused.
     */
    public final boolean checkInterval(String event) {
        if (event == null || perfConfig == null ||
                perfConfig.config == null || perfConfig.config.minInterval == null) {
            return true;
        }
        if (!lastReportTimes.containsKey(event)) {
            lastReportTimes.put(event, System.currentTimeMillis());
            return true;
        }
        long interval = perfConfig.config.minInterval;
        if (System.currentTimeMillis() - lastReportTimes.get(event)
                > interval) {
            lastReportTimes.put(event, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Registers nothing once the Application has been collected.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (appRef.get() != null) {
            appRef.get().registerReceiver(networkReceiver, intentFilter);
        }
    }
}
