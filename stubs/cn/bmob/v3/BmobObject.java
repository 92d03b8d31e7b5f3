// Stand-in for the Bmob cloud SDK (cn.bmob.v3): the served SDK encrypts its requests in its own native library
// and talks only to the Bmob cloud, so it cannot run here. This plain stand-in keeps users and rows in a local
// JSON store in the app's files dir; callbacks arrive on the main thread.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

/** A row of the table named after the subclass; its fields are the columns. */
public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    /** Writes this object's non-null fields over the stored row objectId. */
    public void update(String objectId, UpdateListener listener) {
        Bmob.call(() -> {
            JsonObject row = Bmob.find(Bmob.table(Bmob.tableOf(getClass()), false), "objectId", objectId);
            if (row == null) {
                throw new BmobException(101, "object not found for " + objectId);
            }
            for (Map.Entry<String, JsonElement> column : Bmob.GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
                if (!"objectId".equals(column.getKey())) {
                    row.add(column.getKey(), column.getValue());
                }
            }
            Bmob.save();
            return null;
        }, (result, e) -> listener.done(e));
    }
}
