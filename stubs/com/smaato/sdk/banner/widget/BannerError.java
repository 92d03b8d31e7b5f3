// Stand-in for the Smaato SDK (com.smaato.sdk.banner.widget.BannerError): why a banner failed to load.
package com.smaato.sdk.banner.widget;

public enum BannerError {
    INVALID_REQUEST, INTERNAL_ERROR
}
