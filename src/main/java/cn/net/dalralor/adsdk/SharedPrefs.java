/*
 * Wraps one private SharedPreferences file and a single Editor that is created once in the
 * constructor. put and remove only stage changes on that shared editor; nothing is written until
 * commit or putAndCommit runs. getInstance builds one shared instance using double-checked locking
 * on the volatile field, and ignores the context passed on any later call.
 */
package cn.net.dalralor.adsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class SharedPrefs {

  public static volatile SharedPrefs instance;
  public SharedPreferences prefs;
  public SharedPreferences.Editor editor;

  public SharedPrefs(Context appContext) {
    prefs = appContext.getSharedPreferences("cn.net.dalralor.adsaas",
        Context.MODE_PRIVATE);
    editor = prefs.edit();
  }

  public static SharedPrefs getInstance(Context appContext) {
    if (instance == null) {
      synchronized (SharedPrefs.class) {
        if (instance == null) {
          instance = new SharedPrefs(appContext);
        }
      }
    }
    return instance;
  }

  /**
   * Chooses the editor method by runtime type. Null is stored as a null string, Byte widens into
   * an int, an ArrayList is spread over several keys, and any other object (Double or Short, say)
   * is stored as its toString text.
   */
  public SharedPrefs put(String key, Object obj) {
    if (obj == null) {
      editor.putString(key, null);
    } else if (obj instanceof Boolean) {
      editor.putBoolean(key, (Boolean) obj);
    } else if (obj instanceof Integer || obj instanceof Byte) {
      editor.putInt(key, ((Number) obj).intValue());
    } else if (obj instanceof Long) {
      editor.putLong(key, (Long) obj);
    } else if (obj instanceof Float) {
      editor.putFloat(key, (Float) obj);
    } else if (obj instanceof String) {
      editor.putString(key, (String) obj);
    } else if (obj instanceof ArrayList) {
      putList(key, (ArrayList) obj);
    } else {
      editor.putString(key, obj.toString());
    }
    return this;
  }

  public SharedPrefs remove(String key) {
    editor.remove(key);
    return this;
  }

  public String getString(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }

  public void putList(String key, ArrayList list) {
    // Example: a two-item list under key "ads" becomes "ads_size" = 2, "ads_0" and "ads_1". Each
    // element goes back through put, so elements follow the same type rules. Only indexes below
    // the new size are touched.
    put(key + "_size", list.size());
    for (int i = 0; i < list.size(); i++) {
      remove(key + "_" + i);
      put(key + "_" + i, list.get(i));
    }
  }

  public boolean putAndCommit(String key, Object obj) {
    // Stages the value, then writes synchronously, returning whether the write succeeded.
    return put(key, obj).commit();
  }

  public boolean commit() {
    return editor.commit();
  }

}
