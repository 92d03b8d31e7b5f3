package com.valtavik.voicerecord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.StartTest;
import com.valtavik.voicerecord.util.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** Dictation: microphone audio (Robolectric's AudioRecord shadow) recognised by PocketSphinx behind the iFlytek stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XFTingXieTest {

    /** The text spoken by espeak-ng, as 16 kHz mono 16-bit samples. */
    static byte[] speak(String text) throws Exception {
        File wav = File.createTempFile("speech", ".wav");
        // Needs espeak-ng on the PATH; a nonzero exit fails the test.
        assertEquals(0, new ProcessBuilder("espeak-ng", "-v", "en-us", "-w", wav.getPath(), text).start().waitFor());
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Reads the rate at byte 24 and assumes a 44-byte header with 16-bit mono samples. For
        // example, 44100 samples at 22050 Hz give n = 44100 × 16000 / 22050 = 32000. The long
        // keeps the product from overflowing.
        int rate = in.getInt(24), samples = (in.limit() - 44) / 2, n = (int) ((long) samples * 16000 / rate);
        ByteBuffer out = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) {
            // Linear interpolation between neighbouring samples; the last sample is repeated when
            // there is no next one.
            double at = (double) i * rate / 16000;
            int j = (int) at;
            int a = in.getShort(44 + 2 * j), b = j + 1 < samples ? in.getShort(46 + 2 * j) : a;
            out.putShort((short) (a + (b - a) * (at - j)));
        }
        return out.array();
    }

    /** The microphone hears the speech, then silence; or, given a latch, nothing more until it is released. */
    static void microphone(byte[] speech, CountDownLatch hold) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Once the speech is used up, a given latch blocks the read until it is
                    // released.
                    if (at >= speech.length && hold != null) hold.await();
                } catch (InterruptedException e) {
                    return 0;
                }
                // n stays at 0 after the end, so later reads come back as silence.
                int n = Math.max(0, Math.min(size, speech.length - at));
                System.arraycopy(speech, at, data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                at += n;
                // Always reports a full buffer, so the recorder never sees a short read.
                return size;
            }
        });
    }

    static void waitFor(TextView view, String text) throws Exception {
        // Waits up to 600 × 100 ms = 60 s.
        for (int i = 0; i < 600 && !view.getText().toString().equals(text); i++) StartTest.idle(100);
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void spokenWordsAreAppendedSessionBySession() throws Exception {
        XFTingXieActivity act = Robolectric.buildActivity(XFTingXieActivity.class).setup().get();
        View start = act.findViewById(R.id.rel_start_pause);
        TextView label = act.findViewById(R.id.text_start_pause);
        EditText result = act.findViewById(R.id.edt_result);

        microphone(speak("hello world"), null); // the recogniser ends the session itself after the speech
        start.performClick();
        assertEquals("暂停", label.getText().toString());
        // Each session's text ends with a space, so the next session's words follow it.
        waitFor(result, "hello world ");
        assertEquals("继续", label.getText().toString());

        CountDownLatch hold = new CountDownLatch(1);
        microphone(speak("yes"), hold); // the user stops this session
        start.performClick();
        // Lets the session start before the second click stops it; the countdown afterwards frees
        // the blocked read.
        StartTest.idle(500);
        start.performClick();
        hold.countDown();
        waitFor(result, "hello world yes ");
        assertEquals("继续", label.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void countdownRunsOnlyWhileListeningAndItsEndStopsTheSession() throws Exception {
        XFTingXieActivity act = Robolectric.buildActivity(XFTingXieActivity.class).setup().get();
        View start = act.findViewById(R.id.rel_start_pause);
        TextView times = act.findViewById(R.id.txt_times);
        CountDownLatch hold = new CountDownLatch(1);
        microphone(new byte[0], hold);
        start.performClick();
        // Only the looper clock moves here: 20 s of listening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        start.performClick();
        // Real-time idling lets the recogniser thread finish the pause.
        StartTest.idle(300);
        // 30 s while paused must not move the countdown, so 20 s of listening is what brought it
        // to 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("剩余时长:40'", times.getText().toString());
        start.performClick();
        // 41 s of listening runs past the end of the remaining 40 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        hold.countDown();
        assertEquals("本次转写结束", times.getText().toString());
        // Under xhdpi scaledDensity is 2, so 8 sp is 16 px.
        assertEquals(8 * act.getResources().getDisplayMetrics().scaledDensity, times.getTextSize(), 0.01f);
        assertEquals("继续", ((TextView) act.findViewById(R.id.text_start_pause)).getText().toString());
        assertFalse(start.isClickable());
    }

    /** The recogniser's listener, to hand it what the speech service sends. */
    static RecognizerListener listener(XFTingXieActivity act) throws Exception {
        // Field found by name; renaming it in the activity breaks these tests.
        Field f = XFTingXieActivity.class.getDeclaredField("mRecognizerListener");
        f.setAccessible(true);
        return (RecognizerListener) f.get(act);
    }

    static RecognizerResult result(int sn, String word) {
        // The word is put in the JSON without escaping, so it must not contain quotes or
        // backslashes. "ls" false marks a fragment that is not the last.
        return new RecognizerResult("{\"sn\":" + sn + ",\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"" + word + "\"}]}]}");
    }

    @Test
    public void fragmentsKeepTheirOrderAndEachSessionAddsToTheText() throws Exception {
        XFTingXieActivity act = Robolectric.buildActivity(XFTingXieActivity.class).setup().get();
        View start = act.findViewById(R.id.rel_start_pause);
        EditText text = act.findViewById(R.id.edt_result);
        CountDownLatch hold = new CountDownLatch(1);
        microphone(new byte[0], hold);
        start.performClick();
        StringBuilder expected = new StringBuilder();
        for (int sn = 1; sn <= 12; sn++) { // the service numbers a session's fragments from one
            listener(act).onResult(result(sn, "w" + sn + " "), false);
            expected.append("w").append(sn).append(" ");
        }
        assertEquals(expected.toString(), text.getText().toString());
        start.performClick(); // pause, then continue: a new session
        StartTest.idle(300);
        start.performClick();
        // The new session starts again at sn 1 and must be appended rather than replace fragment
        // 1.
        listener(act).onResult(result(1, "more"), true);
        hold.countDown();
        assertEquals(expected + "more", text.getText().toString());
    }

    @Test
    public void anErrorEndsListeningAndClosesTheProgressDialog() throws Exception {
        XFTingXieActivity act = Robolectric.buildActivity(XFTingXieActivity.class).setup().get();
        View start = act.findViewById(R.id.rel_start_pause);
        TextView label = act.findViewById(R.id.text_start_pause);
        microphone(new byte[0], null); // nothing said: the recogniser reports an error
        start.performClick();
        waitFor(label, "继续");
        CountDownLatch hold = new CountDownLatch(1);
        microphone(new byte[0], hold);
        start.performClick();
        assertEquals("暂停", label.getText().toString());
        listener(act).onEndOfSpeech();
        // End of speech opens a progress dialog; the error that follows must close it.
        assertNotNull(ShadowDialog.getLatestDialog());
        listener(act).onError(new SpeechError("network error"));
        hold.countDown();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultsJoinTheBestCandidateOfEveryWord() {
        // Only the first candidate of each word counts, so 今天 is kept and 金天 dropped.
        assertEquals("今天天气", JsonParser.parseIatResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"今天\"},{\"w\":\"金天\"}]},"
                + "{\"cw\":[{\"w\":\"天气\"}]}]}"));
        // A word with an empty candidate list adds nothing, and a missing "ls" field is accepted.
        assertEquals("今天", JsonParser.parseIatResult("{\"sn\":3,\"ws\":[{\"cw\":[{\"w\":\"今天\"}]},{\"cw\":[]}]}"));
    }
}
