// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): what its stand-in ads have of their
// own, the load check and the plain ad's look; the rest is the shared standin.PlainAd. Public only because the
// stand-in ads live in several Baidu packages; it is no part of the SDK surface the adapters use.
package com.baidu.mobads;

import android.text.TextUtils;

import standin.PlainAd;

public final class BdStandIn {
    public static final PlainAd AD = new PlainAd("Ad", 0xFF3B5BDB);

    private BdStandIn() {
    }

    /**
     * Why the SDK refuses a request for this ad place, or null when it takes it.
     */
    public static String refusal(String adPlaceId) {
        return TextUtils.isEmpty(AdView.appSid) ? "app sid not set" : TextUtils.isEmpty(adPlaceId) ? "empty ad place id" : null;
    }
}
