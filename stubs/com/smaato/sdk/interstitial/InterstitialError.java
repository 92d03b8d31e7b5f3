// Stand-in for the Smaato SDK (com.smaato.sdk.interstitial.InterstitialError): why an interstitial failed.
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    INVALID_REQUEST, INTERNAL_ERROR
}
