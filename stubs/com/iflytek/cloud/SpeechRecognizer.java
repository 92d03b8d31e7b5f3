// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, vendor Msc.jar not served by any registry):
// the dictation recogniser. A session takes 16 kHz mono 16-bit audio from AudioRecord (or, with "audio_source"
// "-1", from writeAudio), reports its volume (0-30) and the begin and end of speech found by its loudness
// (end after VAD_EOS ms of quiet, or 60 s; no speech within VAD_BOS ms is an error), and when it ends hands
// the audio to Debian's PocketSphinx command (pocketsphinx_continuous with the pocketsphinx-en-us model).
// The words come back on the main thread as one result in the service's JSON:
// {"sn":n,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"word "}]},..]}, sn counting up per recogniser.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechRecognizer {
    private static final int RATE = 16000, BYTES_PER_MS = RATE * 2 / 1000;
    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger sn = new AtomicInteger();
    private Session session;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) recognizer.main.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return recognizer;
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
        cancel();
        session = new Session(listener);
        if (!"-1".equals(params.get("audio_source"))) new Thread(session::record).start();
        return ErrorCode.SUCCESS;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        if (session == null) return ErrorCode.ERROR_NOT_AVAILABLE;
        session.feed(data, offset, length);
        return ErrorCode.SUCCESS;
    }

    /** Ends the input; what was heard is still recognised. */
    public void stopListening() {
        if (session != null) session.end(false);
        session = null;
    }

    /** Ends the session with no further callbacks. */
    public void cancel() {
        if (session != null) session.cancelled = true;
        stopListening();
    }

    public void destroy() {
        params.clear();
    }

    private int param(String key, int def) {
        String v = params.get(key);
        return v == null ? def : Integer.parseInt(v);
    }

    private class Session {
        final RecognizerListener listener;
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        final int bos = param(SpeechConstant.VAD_BOS, 4000) * BYTES_PER_MS, eos = param(SpeechConstant.VAD_EOS, 1000) * BYTES_PER_MS;
        volatile boolean stopped, cancelled;
        boolean speech;
        int quiet;

        Session(RecognizerListener listener) {
            this.listener = listener;
        }

        void post(Runnable r) {
            main.post(() -> {
                if (!cancelled) r.run();
            });
        }

        void record() {
            try {
                AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, RATE * 2);
                rec.startRecording();
                byte[] buf = new byte[RATE / 10 * 2];
                while (!stopped) {
                    int n = rec.read(buf, 0, buf.length);
                    if (n < 0) throw new IllegalStateException("AudioRecord.read " + n);
                    feed(buf, 0, n);
                }
                rec.stop();
                rec.release();
            } catch (Exception e) {
                stopped = true;
                post(() -> listener.onError(new SpeechError("recording failed: " + e)));
            }
        }

        synchronized void feed(byte[] data, int offset, int length) {
            if (stopped || length < 2) return;
            audio.write(data, offset, length);
            long sum = 0;
            for (int i = offset; i + 1 < offset + length; i += 2) {
                int s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
                sum += s * s;
            }
            int db = (int) (10 * Math.log10(1 + sum / (length / 2)));
            final byte[] copy = java.util.Arrays.copyOfRange(data, offset, offset + length);
            post(() -> listener.onVolumeChanged(Math.min(30, db / 3), copy));
            if (db > 50) {
                if (!speech) post(listener::onBeginOfSpeech);
                speech = true;
                quiet = 0;
            } else {
                quiet += length;
            }
            if (!speech && audio.size() >= bos || speech && (quiet >= eos || audio.size() >= 60000 * BYTES_PER_MS)) end(speech);
        }

        /** Stops taking audio (the end of speech is told only when found in the audio) and recognises it. */
        synchronized void end(boolean endOfSpeech) {
            if (stopped) return;
            stopped = true;
            if (endOfSpeech) post(listener::onEndOfSpeech);
            if (!cancelled) new Thread(this::recognise).start();
        }

        void recognise() {
            try {
                if (!speech) throw new SpeechError("no speech heard");
                File raw = File.createTempFile("iat", ".raw");
                try (FileOutputStream out = new FileOutputStream(raw)) {
                    audio.writeTo(out);
                }
                // Only VAD_BOS, VAD_EOS and audio_source are read here, so LANGUAGE, ACCENT,
                // ASR_PTT, RESULT_TYPE and ASR_AUDIO_PATH have no effect: the result is always
                // JSON words without punctuation, and no audio file is saved, unlike the iFlytek
                // service.
                Process p = new ProcessBuilder("pocketsphinx_continuous", "-infile", raw.getPath(),
                        "-samprate", String.valueOf(RATE), "-logfn", "/dev/null").start();
                JSONArray ws = new JSONArray();
                BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
                for (String line; (line = in.readLine()) != null; ) {
                    for (String w : line.trim().split("\\s+")) {
                        if (!w.isEmpty()) ws.put(new JSONObject().put("bg", 0)
                                .put("cw", new JSONArray().put(new JSONObject().put("sc", 0).put("w", w + " "))));
                    }
                }
                int exit = p.waitFor();
                raw.delete();
                if (exit != 0) throw new SpeechError("recogniser failed: pocketsphinx_continuous exit " + exit);
                final String json = new JSONObject().put("sn", sn.incrementAndGet()).put("ls", true)
                        .put("bg", 0).put("ed", 0).put("ws", ws).toString();
                // One final result per session, where iFlytek dictation can deliver several
                // partial results before the last.
                post(() -> listener.onResult(new RecognizerResult(json), true));
            } catch (Exception e) {
                final SpeechError error = e instanceof SpeechError ? (SpeechError) e : new SpeechError(e.toString());
                post(() -> listener.onError(error));
            }
        }
    }
}
