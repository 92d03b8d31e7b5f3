// Stand-in for the Tencent GDT ad SDK (com.qq.e): what its stand-in ads have of their own, the load check, the expiry
// and the plain ad's look; the rest is the shared standin.PlainAd. Public only because the stand-in ads live in
// several com.qq.e packages; it is no part of the SDK surface the adapters use.
package com.qq.e.comm.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;

import standin.PlainAd;

public final class GdtStandIn {
    public static final long EXPIRE_MS = 30 * 60 * 1000;
    public static final PlainAd AD = new PlainAd("Ad", 0xFF2F9E6E);

    private GdtStandIn() {
    }

    /**
     * The error the SDK answers a request with, or null when it takes it.
     */
    public static AdError refusal(String posId) {
        return !GDTAdSdk.isInitSuccess() ? new AdError(2, "SDK not initialized")
                : TextUtils.isEmpty(posId) ? new AdError(1, "empty posId") : null;
    }
}
