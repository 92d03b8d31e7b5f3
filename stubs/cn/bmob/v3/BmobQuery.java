// Stand-in for the Bmob cloud SDK (cn.bmob.v3): the served SDK encrypts its requests in its own native library
// and talks only to the Bmob cloud, so it cannot run here. This plain stand-in keeps users and rows in a local
// JSON store in the app's files dir; callbacks arrive on the main thread.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

/** Reads rows of the table named by the listener's row type. */
public class BmobQuery<T> {
    private int limit = Integer.MAX_VALUE;
    private final JsonObject where = new JsonObject();

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void addWhereEqualTo(String key, Object value) {
        where.add(key, Bmob.GSON.toJsonTree(value));
    }

    public void findObjects(FindListener<T> listener) {
        Class<T> type = Bmob.rowType(listener);
        Bmob.call(() -> {
            List<T> list = new ArrayList<>();
            for (JsonElement element : Bmob.table(Bmob.tableOf(type), false)) {
                if (list.size() >= limit) {
                    break;
                }
                if (matches(element.getAsJsonObject())) {
                    list.add(Bmob.toBean(element.getAsJsonObject(), type));
                }
            }
            return list;
        }, listener::done);
    }

    public void getObject(String objectId, QueryListener<T> listener) {
        Class<T> type = Bmob.rowType(listener);
        Bmob.call(() -> {
            JsonObject row = Bmob.find(Bmob.table(Bmob.tableOf(type), false), "objectId", objectId);
            if (row == null) {
                throw new BmobException(101, "object not found for " + objectId);
            }
            return Bmob.toBean(row, type);
        }, listener::done);
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            if (!condition.getValue().equals(row.get(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
