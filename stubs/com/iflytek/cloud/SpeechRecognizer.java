// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, vendor Msc.jar not served by any registry):
// the dictation recogniser. Its parameters are kept, but no recognition engine is available yet, so
// initialisation (on the main thread) and every session start report ErrorCode.ERROR_NOT_AVAILABLE.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.ERROR_NOT_AVAILABLE));
        }
        return new SpeechRecognizer();
    }

    /** Sets one parameter; a null value removes it, and PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(RecognizerListener listener) {
        return ErrorCode.ERROR_NOT_AVAILABLE;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        return ErrorCode.ERROR_NOT_AVAILABLE;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public void destroy() {
        params.clear();
    }
}
