package com.valtavik.voicerecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavik.voicerecord.ui.activity.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** First launch: consent, then the main screen with its tabs and the recordings in the record folder. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A valid mono 16-bit WAV file of a few samples. */
    public static File writeWav(File file) throws IOException {
        file.getParentFile().mkdirs();
        // 1600 zero bytes are 800 silent 16-bit samples, 0.1 s at 8000 Hz.
        byte[] data = new byte[1600];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The 44-byte header is RIFF size = 36 + data length, fmt chunk of 16, PCM 1, mono 1, 8000
        // Hz, byte rate 8000 × 2 = 16000, block align 2, 16 bits.
        b.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data.length).put(data);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    /**
     * Runs only the looper tasks already due and does not move its clock; the sleeps give
     * background threads time to post. do-while makes idle(0) still run one pass.
     */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void firstLaunchReachesMainScreenWithTheRecordings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so no permission prompt interrupts the flow to the main screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Exactly one recording exists, so the list below must hold one item.
        writeWav(new File(app.getFilesDir(), "wav_file/wav-2026-01-02-03-04-05.wav"));

        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        View agree = ShadowDialog.getLatestDialog().findViewById(R.id.txt_right);
        agree.performClick();
        // no ad server here: the splash gives up and the main screen opens
        Intent next = null;
        // Waits up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && (next = shadowOf(welcome).getNextStartedActivity()) == null; i++) idle(50);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.NB1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.NB4).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.NB2).getVisibility());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertNotNull(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Zero specs are UNSPECIFIED; measure and layout make the RecyclerView create its rows, so
        // getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.txt_name);
        // Only the prefix is checked; the shown name may carry more after it.
        assertTrue(name.getText().toString().startsWith("wav-2026-01-02-03-04-05"));
    }
}
