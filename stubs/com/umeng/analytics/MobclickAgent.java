// Stand-in for Umeng's event analytics (com.umeng.analytics): the served AAR fails the JVM's verifier under
// Robolectric. Events are kept in memory and logged; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static final List<String> events = new ArrayList<>();
    private static PageMode pageMode = PageMode.AUTO;

    /**
     * Only stored in this stub; unlike Umeng, AUTO collects no pages.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
        Log.d("MobclickAgent", "event " + eventId);
    }
}
