package com.valtavik.voicerecord.util;

import android.content.Context;

/**
 * Unit conversion for sizes given in dp.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
