// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk, vendor AAR not served by any registry): result callback of SDK calls.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
