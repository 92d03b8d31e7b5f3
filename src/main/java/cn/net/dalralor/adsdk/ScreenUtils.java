package cn.net.dalralor.adsdk;

import android.content.Context;

public class ScreenUtils {

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getOrientation(Context context) {
        // Read from the current configuration, so it follows rotation.
        return context.getResources().getConfiguration().orientation;
    }
}
