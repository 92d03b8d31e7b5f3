// Stand-in for the Smaato SDK (com.smaato.sdk.nativead.NativeAdAssets): the texts of a native ad.
package com.smaato.sdk.nativead;

public class NativeAdAssets {
    /**
     * These texts are fixed; the SDK gives the ad's own texts, plus images.
     */
    public String title() {
        return "Ad (Smaato)";
    }

    public String text() {
        return "Smaato native ad";
    }
}
