// Stand-in for the Smaato SDK (com.smaato.sdk.nativead.NativeAdError): why a native ad failed to load.
package com.smaato.sdk.nativead;

public enum NativeAdError {
    INVALID_REQUEST, INTERNAL_ERROR
}
