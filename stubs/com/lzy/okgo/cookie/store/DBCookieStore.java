// Stand-in for OkGo (com.lzy.okgo, not served by the Maven registry): cookie store kept in an SQLite database,
// so sessions survive restarts. Each cookie is stored as its Set-Cookie text with the URL it came from.
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "okgo_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE cookie (name TEXT, domain TEXT, path TEXT, origin TEXT, cookie TEXT,"
                        + " PRIMARY KEY (name, domain, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void save(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String origin = url.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
        for (Cookie c : cookies) {
            if (c.expiresAt() < System.currentTimeMillis()) {
                db.delete("cookie", "name=? AND domain=? AND path=?", new String[]{c.name(), c.domain(), c.path()});
                continue;
            }
            ContentValues v = new ContentValues();
            v.put("name", c.name());
            v.put("domain", c.domain());
            v.put("path", c.path());
            v.put("origin", origin);
            v.put("cookie", c.toString());
            db.insertWithOnConflict("cookie", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public synchronized List<Cookie> load(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor cursor = db.query("cookie", new String[]{"origin", "cookie"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                HttpUrl origin = HttpUrl.parse(cursor.getString(0));
                Cookie c = origin == null ? null : Cookie.parse(origin, cursor.getString(1));
                if (c == null || c.expiresAt() < System.currentTimeMillis()) continue;
                if (c.matches(url)) result.add(c);
            }
        }
        return result;
    }
}
