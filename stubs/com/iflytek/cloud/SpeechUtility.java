// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, vendor Msc.jar not served by any registry):
// SDK set-up with the app id parameters; it only keeps them, as no iFlytek cloud engine is reached.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
