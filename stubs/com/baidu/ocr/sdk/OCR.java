// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk, vendor AAR not served by any registry): the SDK entry point.
// No Baidu cloud is reached: the token call hands out a fresh token (no keys are held or checked), and general
// text recognition runs the image through Debian's Tesseract command (tesseract-ocr with the chi_sim and eng data)
// on a worker thread, answering on the main thread in the service's JSON:
// {"log_id":..,"words_result_num":n,"words_result":[{"words":"one line"},..]}.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

public class OCR {
    private static final OCR sInstance = new OCR();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String token;

    public static OCR getInstance(Context context) {
        return sInstance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        token = UUID.randomUUID().toString().replace("-", "");
        final AccessToken result = new AccessToken(token);
        main.post(() -> listener.onResult(result));
    }

    public void recognizeGeneralBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                if (token == null) throw new OCRError("no access token: call initAccessTokenWithAkSk first");
                Process p = new ProcessBuilder("tesseract", params.getImageFile().getPath(), "stdout",
                        "-l", "chi_sim+eng", "-c", "preserve_interword_spaces=1").start();
                JSONArray words = new JSONArray();
                BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
                for (String line; (line = out.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) words.put(new JSONObject().put("words", line.trim()));
                }
                StringBuilder err = new StringBuilder();
                BufferedReader errs = new BufferedReader(new InputStreamReader(p.getErrorStream(), "UTF-8"));
                for (String line; (line = errs.readLine()) != null; ) err.append(line).append('\n');
                if (p.waitFor() != 0) throw new OCRError("image not recognised: " + err.toString().trim());
                final GeneralResult result = new GeneralResult(new JSONObject().put("log_id", System.currentTimeMillis())
                        .put("words_result_num", words.length()).put("words_result", words).toString());
                main.post(() -> listener.onResult(result));
            } catch (Exception e) {
                final OCRError error = e instanceof OCRError ? (OCRError) e : new OCRError(e.toString());
                main.post(() -> listener.onError(error));
            }
        }).start();
    }
}
