package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Times one placement from load to show and from show to click, and sends each step as a debug
 * report (sent only when the media config asks for reports). The Activity may be null.
 */
public class AdSession {

    /**
     * Static, so all sessions share one media id and device string. Until setDeviceInfo runs,
     * reports contain "null" for both.
     */
    public static String mediaId;
    public static String deviceInfo;

    public String placeId;
    public long startTime;
    public long showTime;

    public static void setDeviceInfo(Context context, String mediaId) {
        AdSession.mediaId = mediaId;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: manufacturer, model and "1080x2340". Width and height follow the orientation at
        // call time.
        deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " " + dm.widthPixels + "x" + dm.heightPixels;
    }

    public void startSession(Activity activity, String placeId) {
        this.placeId = placeId;
        startTime = System.currentTimeMillis();
        // Reset so that a click before this load's show is timed from startTime.
        showTime = 0;
    }

    public void endSession(Activity activity) {
        showTime = System.currentTimeMillis();
        report(activity, "show", showTime - startTime);
    }

    public void reportSession(Activity activity) {
        // If no show was seen, the click time counts from load start instead.
        report(activity, "click", System.currentTimeMillis() - (showTime > 0 ? showTime : startTime));
    }

    private void report(Activity activity, String step, long millis) {
        String screen = activity == null ? "" : activity.getClass().getSimpleName();
        AdReportHelper.reportDebugDetail(placeId, null, null, "session",
                step + " " + millis + "ms " + screen + " " + mediaId + " " + deviceInfo);
    }
}
