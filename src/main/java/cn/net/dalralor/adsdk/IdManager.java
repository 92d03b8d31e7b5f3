package cn.net.dalralor.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Keeps the device ids in preferences: a udid made once per install, the Android id, and the OAID
 * the app hands in through NxAdSDK.setOaid. They go with every ad server request.
 */
public class IdManager {

    /**
     * Shared with ConfigLoader, so keys in this file must stay distinct.
     */
    public static final String PREFS = "nx_ad_sdk";
    public static final String KEY_IDS = "device_ids";

    public static IdManager instance;

    public DeviceIds ids;

    public static synchronized IdManager getInstance() {
        if (instance == null) {
            instance = new IdManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        String saved = prefs(context).getString(KEY_IDS, null);
        // Saved ids are reused so the udid stays the same across launches.
        ids = saved == null ? null : ConfigJsonParser.parseDeviceIds(saved);
        // A new set is made when nothing is saved, the parser gives null, or the udid is empty.
        if (ids == null || TextUtils.isEmpty(ids.getUdid())) {
            ids = new DeviceIds();
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID may be null; it is stored as "" instead.
            ids.setAndroidId(androidId == null ? "" : androidId);
            ids.setOaid("");
            ids.setImei("");
            // Random per install. It stays until the app's data is cleared.
            ids.setUdid(UUID.randomUUID().toString());
            save(context);
        }
    }

    /**
     * context may be null (AdSdkManager.getAppContext); the OAID is then kept in memory only.
     */
    public synchronized void saveOaid(Context context, String oaid) {
        if (ids == null) {
            // If ids were never loaded and there is no context, the OAID is dropped.
            if (context == null) return;
            init(context);
        }
        ids.setOaid(oaid);
        if (context != null) save(context);
    }

    /**
     * Null until init, or saveOaid with a context, has run. AdHttpClient then sends no ids.
     */
    public synchronized DeviceIds getDeviceIds() {
        return ids;
    }

    private void save(Context context) {
        prefs(context).edit().putString(KEY_IDS, ConfigJsonParser.deviceIdsToJson(ids)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
