/*
 * Stores app settings and serialized objects in one private SharedPreferences file, reached
 * through a lazily created singleton. Typed put methods write each value with a synchronous
 * commit, and get methods read it back, returning a default when the key is absent. Objects are
 * turned into JSON by Gson and kept as plain strings. The current user's get, set and remove
 * methods all share the single "CurrentUser" entry.
 */
package com.valtavik.voicerecord.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavik.voicerecord.javabean.UserBean;

/**
 * info: 缓存管理
 */

public class SharedPreferenceUtil {

    private SharedPreferences sharedPreferences;
    /**
     * KEY names the preference file itself, not an entry inside it; changing it points every read
     * and write at a different, empty file.
     */
    private static final String KEY = "sample_birthday_note";



    public static final String LOCATION_KEY = "location_key";
    public static final String SMS_COUNT = "sms_count";

    /**
     * The limit of five is only declared here; this class does no counting against it.
     */
    public static final int SMS_MAX_COUNT = 5;//验证的短信最大可发送的条数

    public static final String IS_START_VIP_FUNCTION = "is_start_vip_function";//是否启动了vip权限



    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built instance.
     */
    private static volatile SharedPreferenceUtil sharedPreferenceUtil = null;

    private SharedPreferenceUtil(Context context){
        sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's Context is used to open the file; later calls return the same
     * instance and ignore their argument.
     */
    public static SharedPreferenceUtil getInstance(Context context) {
        if(sharedPreferenceUtil == null){
            synchronized (SharedPreferenceUtil.class) {
                if (sharedPreferenceUtil == null) {
                    sharedPreferenceUtil = new SharedPreferenceUtil(context);
                }
            }
        }
        return sharedPreferenceUtil;
    }

    /**
     * commit() writes to disk synchronously on the calling thread; its boolean result is dropped
     * here, unlike in remove.
     */
    public void putString(String key, String value){
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public void putLong(String key, long value){
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putLong(key, value);
        ed.commit();
    }

    public void putInt(String key, int value){
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putInt(key, value);
        ed.commit();
    }

    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    public void putFloat(String key, float value){
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putFloat(key, value);
        ed.commit();
    }

    public String getString(String key){
        // A missing key yields "" rather than null; call the two-argument form to get null.
        return getString(key, "");
    }

    public String getString(String key, String defValue){
        return sharedPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key){
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue){
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key){
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue){
        return sharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key){
        return getLong(key, 0L);
    }

    public long getLong(String key, Long defValue){
        return sharedPreferences.getLong(key, defValue);
    }

    public float getFloat(String key){
        return getFloat(key, 0.0f);
    }

    public float getFloat(String key, Float defValue){
        return sharedPreferences.getFloat(key, defValue);
    }

    public boolean contains(String key){
        return sharedPreferences.contains(key);
    }

    /**
     * Behaves exactly like contains.
     */
    public boolean has(String key){
        return sharedPreferences.contains(key);
    }

    public boolean remove(String key){
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.remove(key);
        // Returns commit's result, so false means the removal was not written.
        return ed.commit();
    }

    public boolean getIs_start_vip_function() {
        return getBoolean(IS_START_VIP_FUNCTION);
    }

    public void setIs_start_vip_function(boolean is_start_vip_function) {
        putBoolean(IS_START_VIP_FUNCTION,is_start_vip_function);
    }

    public String getKey(Class<?> clazz) {
        // Returns the fully qualified name, e.g. "com.valtavik.voicerecord.javabean.UserBean".
        return clazz.getName();
    }

    public UserBean getCurrentUserInfo() {
        return getObject("CurrentUser", UserBean.class);
    }

    public void setCurrentUserInfo(UserBean bean) {
        putObject("CurrentUser", bean);
    }

    public void removeCurrentUserInfo() {
        removeObject("CurrentUser", UserBean.class);
    }

    public <T> T getObject(String objectClassName, Class<T> clazz) {
        // A missing key (default null) and a stored empty string both count as empty for
        // TextUtils.isEmpty and give null. JSON that Gson cannot map onto clazz also gives null,
        // so callers cannot tell absence from unreadable data.
        String json = getString(objectClassName, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void putObject(String objectClassName, Object object) {
        // The JSON text overwrites whatever was stored under the key; the key is a free string
        // chosen by the caller, not derived from the object's class.
        String json = new Gson().toJson(object);
        putString(objectClassName, json);
    }

    public void removeObject(String objectClassName, Class<?> clazz) {
        // clazz is never consulted; only the key decides what is removed.
        remove(objectClassName);
    }
}
