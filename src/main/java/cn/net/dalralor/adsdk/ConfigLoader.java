package cn.net.dalralor.adsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last media config on the device, in the JSON shape of ConfigJsonParser.
 */
public class ConfigLoader {

    /**
     * Shares the prefs file with IdManager, so this key must differ from IdManager.KEY_IDS.
     */
    public static final String KEY_CONFIG = "media_config";

    /**
     * Returns null when nothing has been saved yet.
     */
    public static AdListResult load(Context context) {
        String json = prefs(context).getString(KEY_CONFIG, null);
        // An empty stored string counts as nothing saved.
        return json == null || json.isEmpty() ? null : ConfigJsonParser.parseAdConfig(json);
    }

    public static void save(Context context, AdListResult result) {
        // A null result leaves the stored config unchanged.
        if (result == null) return;
        // apply() writes to disk in the background, but a load right after already sees the new
        // value.
        prefs(context).edit().putString(KEY_CONFIG, ConfigJsonParser.adConfigToJson(result)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(IdManager.PREFS, Context.MODE_PRIVATE);
    }
}
