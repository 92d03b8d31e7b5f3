// Stand-in for the Bmob cloud SDK (cn.bmob.v3): the served SDK encrypts its requests in its own native library
// and talks only to the Bmob cloud, so it cannot run here. This plain stand-in keeps users and rows in a local
// JSON store in the app's files dir; callbacks arrive on the main thread.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;

import cn.bmob.v3.exception.BmobException;

/**
 * The store is one JSON file, files/bmob/<applicationId>.json: {"<table>": [row, ...], ...}. A table is
 * named after the row class (users: "_User"); a row is the Gson form of the object plus its "objectId".
 */
public class Bmob {
    static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static File storeFile;
    private static JsonObject tables;

    public static void resetDomain(String url) {
        // There is no server: the local store has no domain.
    }

    public static synchronized void initialize(BmobConfig config) {
        storeFile = new File(config.context.getFilesDir(), "bmob/" + config.applicationId + ".json");
        tables = null;
    }

    interface Call<R> {
        R run() throws BmobException;
    }

    interface Done<R> {
        void done(R result, BmobException e);
    }

    /** Runs call against the store now and hands its result or error to done on the main thread. */
    static <R> void call(Call<R> call, Done<R> done) {
        R result = null;
        BmobException error = null;
        try {
            // Unlike the Bmob SDK, which makes its requests in the background, this stub runs the
            // store work on the caller's thread, file reads and writes included. Only the callback
            // is deferred to the main looper.
            synchronized (Bmob.class) {
                result = call.run();
            }
        } catch (BmobException e) {
            error = e;
        }
        R r = result;
        BmobException e = error;
        MAIN.post(() -> done.done(r, e));
    }

    /** Rows of a table; a missing table is created when create is set, otherwise it is an error. */
    static JsonArray table(String name, boolean create) throws BmobException {
        if (storeFile == null) {
            throw new BmobException(9001, "Bmob is not initialized");
        }
        if (tables == null) {
            tables = new JsonObject();
            if (storeFile.isFile()) {
                try (Reader in = new InputStreamReader(new FileInputStream(storeFile), "UTF-8")) {
                    tables = JsonParser.parseReader(in).getAsJsonObject();
                } catch (IOException e) {
                    throw new BmobException(9015, e.toString());
                }
            }
        }
        if (!tables.has(name)) {
            if (!create) {
                throw new BmobException(101, "table " + name + " not found");
            }
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    static void save() throws BmobException {
        storeFile.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(storeFile), "UTF-8")) {
            GSON.toJson(tables, out);
        } catch (IOException e) {
            throw new BmobException(9015, e.toString());
        }
    }

    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    /** The row class a listener was declared for, e.g. UserBean for new FindListener<UserBean>() {...}. */
    @SuppressWarnings("unchecked")
    static <T> Class<T> rowType(Object listener) {
        return (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    static JsonObject find(JsonArray rows, String key, Object value) {
        JsonElement wanted = GSON.toJsonTree(value);
        for (JsonElement row : rows) {
            if (wanted.equals(row.getAsJsonObject().get(key))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The object a row stands for; a user's password never leaves the store. */
    static <T> T toBean(JsonObject row, Class<T> type) {
        JsonObject copy = row.deepCopy();
        copy.remove("password");
        return GSON.fromJson(copy, type);
    }
}
