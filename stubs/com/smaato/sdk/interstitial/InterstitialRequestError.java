// Stand-in for the Smaato SDK (com.smaato.sdk.interstitial.InterstitialRequestError): a failed load.
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
    private final InterstitialError error;

    InterstitialRequestError(InterstitialError error) {
        this.error = error;
    }

    public InterstitialError getInterstitialError() {
        return error;
    }
}
