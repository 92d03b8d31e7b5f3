// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk, vendor AAR not served by any registry): the SDK entry point.
// No Baidu cloud service is reached from here, so token initialisation reports "not available" to the
// listener on the main thread; text recognition is to be handed to an on-device engine later.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

public class OCR {
    private static final OCR sInstance = new OCR();

    public static OCR getInstance(Context context) {
        return sInstance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new OCRError("OCR service not available")));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new OCRError("OCR service not available")));
    }
}
