package com.valtavik.voicerecord.fanyi;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.google.gson.JsonObject;

import java.io.File;

/**
 * Picture-to-text through the Baidu OCR SDK (general text, basic version).
 */
public class RecognizeService {

    /**
     * Called once per request, with either the SDK's result JSON or an error JSON.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Hands back the SDK's JSON ({"words_result":[{"words":"..."}],...}). A failure is handed back
     * as {"error_msg":"..."}, which has no words_result, so the caller shows its "识别失败" tip.
     */
    public static void recGeneralBasic(Context ctx, String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        // The path is not checked here; the SDK reads the file at filePath.
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // The JSON string is handed over as is, without parsing.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // Gson escapes the message, so quotes inside it still produce valid JSON.
                JsonObject json = new JsonObject();
                json.addProperty("error_msg", error.getMessage());
                listener.onResult(json.toString());
            }
        });
    }
}
