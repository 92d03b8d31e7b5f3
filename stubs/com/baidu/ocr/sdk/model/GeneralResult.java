// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk, vendor AAR not served by any registry): result of a general text recognition.
package com.baidu.ocr.sdk.model;

public class GeneralResult {
    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
