// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk, vendor AAR not served by any registry): the access token a successful initialisation hands to the listener.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
