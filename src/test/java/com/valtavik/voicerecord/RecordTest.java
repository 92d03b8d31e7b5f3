package com.valtavik.voicerecord;

import static com.valtavik.voicerecord.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.maple.recorder.parse.WaveFileReader;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;
import com.valtavik.voicerecord.myservice.RecordService;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.activity.VoiceRecord2Activity;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Recording from the home tab: start, pause, marks, rename and folder, save or cancel, and the WAV settings. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private Application app;
    private MainActivity main;
    /**
     * Every controller built by open(), so tearDown can close whatever a test leaves open.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // The host binds the real RecordService (create, bind, connect) as the system would.
        System.setProperty("robolectric.bindRealServices", "true");
        forgetAppDirs();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // closeFinished may already have destroyed some screens, so only the rest are closed here
        // and none is closed twice.
        for (ActivityController<?> c : screens) {
            if (!c.get().isDestroyed()) {
                c.close();
            }
        }
        // Cleared so the real-service binding does not carry over to tests that run later in the
        // same JVM.
        System.clearProperty("robolectric.bindRealServices");
        forgetAppDirs();
    }

    /** The database and the record folder are kept in statics; each test has its own app directory. */
    private static void forgetAppDirs() {
        // With the instance gone, the next getInstance opens the database in this test's app
        // directory instead of reusing an earlier one.
        ReflectionHelpers.setStaticField(VoiceRecordDataBase.class, "instance", null);
        MyApplication.allPath = "";
    }

    /** Opens the record screen from the home tab's start button and starts recording. */
    private VoiceRecord2Activity startRecording() throws Exception {
        // Opened once and reused, so one test can start several recordings in a row from the same
        // home screen.
        if (main == null) {
            main = open(MainActivity.class, null);
            idle(800);
        }
        tap(main.findViewById(R.id.rel_start_record));
        // Robolectric only records the started intent, so the record screen is built from it here.
        VoiceRecord2Activity a = open(VoiceRecord2Activity.class, shadowOf(main).getNextStartedActivity());
        TextView label = a.findViewById(R.id.txt_start_pause);
        assertEquals("开始", label.getText().toString());
        // The label must change on this tap, which shows recording really began before the test
        // goes on.
        tap(a.findViewById(R.id.img_start_pause));
        assertEquals("暂停", label.getText().toString());
        return a;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through to visible, so views are laid out and tap() gets real
        // coordinates.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Destroys the screens that finished, as the system does next. */
    private void closeFinished() {
        for (ActivityController<?> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.close();
            }
        }
    }

    /** A finger tap at the view's centre, through its window (hidden views get no touches). */
    private static void tap(View v) throws InterruptedException {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Centre in window coordinates: a 200×80 view at (40, 600) is tapped at (140, 640).
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        // Sent from the root so hit-testing picks the target, as with a finger. DOWN and UP share
        // one timestamp.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The recording notification's RemoteViews built into a view, as the status bar does. */
    private View notificationView() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(110);
        return n.contentView.apply(app, new FrameLayout(app));
    }

    /** Taps a button of the recording notification. */
    private void tapNotification(int id) throws InterruptedException {
        // Clicking the applied RemoteViews sends the PendingIntent set for that id, so the service
        // receives it as it would from the status bar.
        notificationView().findViewById(id).performClick();
        idle(300);
    }

    private void save(Activity a) throws Exception {
        tap(a.findViewById(R.id.rel_ok));
        // Makes sure this is the save prompt before its right button is pressed.
        assertEquals("是否保存录音", ((TextView) dialog().findViewById(R.id.txt_content)).getText().toString());
        tap(dialog().findViewById(R.id.txt_right));
        idle(500);
        assertTrue(a.isFinishing());
        // Nothing destroys a finished screen under Robolectric, so closeFinished does it.
        closeFinished();
    }

    private VoiceRecordDataBase db() {
        return VoiceRecordDataBase.getInstance(app);
    }

    private File[] wavFiles() {
        // listFiles returns null while the folder does not exist, and an empty array is returned
        // instead.
        File[] files = new File(MyApplication.getFilePath()).listFiles((d, n) -> n.endsWith(".wav"));
        return files == null ? new File[0] : files;
    }

    /** {sample rate, bits per sample, data bytes} from a WAV header. */
    private static int[] header(File f) throws Exception {
        // The reader must accept the file first. The fixed offsets below hold only for the
        // canonical 44-byte header, with data right after fmt.
        assertTrue(new WaveFileReader(f.getPath()).isSuccess());
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] h = new byte[44];
            in.readFully(h);
            // RIFF fields are little-endian. Offset 24 is the sample rate, 34 the bits per sample
            // (a short) and 40 the data chunk size.
            ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
            return new int[]{b.getInt(24), b.getShort(34), b.getInt(40)};
        }
    }

    @Test
    public void recordWithMarkSaveAndFindItOnTheHomeList() throws Exception {
        VoiceRecord2Activity a = startRecording();
        idle(500);
        tap(a.findViewById(R.id.lin_time_line));
        ((EditText) dialog().findViewById(R.id.edt_content)).setText("开场");
        tap(dialog().findViewById(R.id.txt_right));
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerView).getVisibility());
        idle(500);
        save(a);

        VoiceRecordBean row = db().getVoiceRecordDao().getLastVoiceRecordBean();
        // With no folder chosen, the recording goes to folder 1.
        assertEquals(1, row.getFolderId());
        int[] h = header(new File(row.getAbsolutePath()));
        assertEquals(44100, h[0]);
        assertEquals(16, h[1]);
        // At 44100 Hz, 2 bytes per sample and one channel, a second is 88200 bytes, so more than
        // 44100 data bytes is over half a second.
        assertTrue(h[2] > 44100 * 2 / 2);
        List<VoiceRecordTagBean> tags = db().getVoiceRecordTagDao().getVoiceRecordTagBeansByPid(row.getUid());
        assertEquals(1, tags.size());
        assertEquals("开场", tags.get(0).getContentStr());

        idle(1000);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(new File(row.getAbsolutePath()).getName(), ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void pauseAndResumeFromScreenAndNotificationKeepOneFile() throws Exception {
        long begin = System.currentTimeMillis();
        VoiceRecord2Activity a = startRecording();
        TextView label = a.findViewById(R.id.txt_start_pause);
        idle(600);
        // The sequence is: record 600 ms, pause 1.5 s, resume 600 ms, pause, resume briefly, then
        // save from the notification.
        tap(a.findViewById(R.id.img_start_pause));
        assertEquals("继续", label.getText().toString());
        idle(1500);
        tapNotification(R.id.rel_start_pause);
        assertEquals("暂停", label.getText().toString());
        idle(600);
        tapNotification(R.id.rel_start_pause);
        assertEquals("继续", label.getText().toString());
        assertEquals("暂停", ((TextView) notificationView().findViewById(R.id.txt_status)).getText().toString());
        tapNotification(R.id.rel_start_pause);
        idle(300);
        tapNotification(R.id.rel_ok);
        long elapsed = System.currentTimeMillis() - begin;
        assertTrue(a.isFinishing());
        closeFinished();

        File[] files = wavFiles();
        // Pausing and resuming must append to the same file, not start a new one.
        assertEquals(1, files.length);
        assertEquals(files[0].getPath(), db().getVoiceRecordDao().getLastVoiceRecordBean().getAbsolutePath());
        // The paused 1.5 s is not in the file.
        long recordedMs = header(files[0])[2] * 1000L / (44100 * 2);
        // This is data bytes over 88200 per second: 158760 bytes are 1800 ms. The long keeps bytes
        // × 1000 from overflowing int past about 2.1 MB. The upper bound fails if the 1.5 s pause
        // was written.
        assertTrue(recordedMs + " of " + elapsed, recordedMs > 1000 && recordedMs < elapsed - 1000);
    }

    @Test
    public void cancelByBackTitleOrCancelButtonKeepsNothing() throws Exception {
        VoiceRecord2Activity a = startRecording();
        idle(400);
        // Back is sent as a full DOWN/UP pair. It opens the prompt without finishing the screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("是否删除该录音", ((TextView) dialog().findViewById(R.id.txt_content)).getText().toString());
        // The left button dismisses the prompt, and recording goes on.
        tap(dialog().findViewById(R.id.txt_left));
        tap(a.findViewById(R.id.title_left));
        assertTrue(dialog().isShowing());
        tap(dialog().findViewById(R.id.txt_left));
        assertFalse(a.isFinishing());
        // The file exists while recording, so the cancel below has something to delete.
        assertEquals(1, wavFiles().length);

        tap(a.findViewById(R.id.rel_cancel));
        tap(dialog().findViewById(R.id.txt_right));
        assertTrue(a.isFinishing());
        closeFinished();
        // Cancelling removes both the file and any database row.
        assertEquals(0, wavFiles().length);
        assertEquals(0, db().getVoiceRecordDao().getVoiceRecordBeans().size());
    }

    @Test
    public void editBeforeTheServiceConnects() throws Exception {
        main = open(MainActivity.class, null);
        idle(800);
        tap(main.findViewById(R.id.rel_start_record));
        VoiceRecord2Activity a = open(VoiceRecord2Activity.class, shadowOf(main).getNextStartedActivity());
        // Uses performClick and then a single looper task, so the service connection has not run
        // when the edit is tried.
        a.findViewById(R.id.img_start_pause).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // clicks enabled again; the service is not connected yet
        a.findViewById(R.id.title_right).performClick();
        assertEquals("还没有开始录音，无法编辑", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        idle(300);
        tap(a.findViewById(R.id.title_right));
        // Once connected, editing opens the rename dialog with the default name.
        assertTrue(((EditText) dialog().findViewById(R.id.edt_name)).getText().toString().startsWith("wav-"));
    }

    @Test
    public void serviceDestroyedWhileRecordingStopsAndDiscardsIt() throws Exception {
        // Started and bound directly with no screen. Binding alone begins writing a file.
        ServiceController<RecordService> service = Robolectric.buildService(RecordService.class).create().bind();
        idle(300);
        assertEquals(1, wavFiles().length);
        // Destroying the service while it records deletes the partial file.
        service.unbind().destroy();
        idle(300);
        assertEquals(0, wavFiles().length);
    }

    @Test
    public void renameAndChooseFolderBeforeSaving() throws Exception {
        int work = (int) db().getFolderDao().insert(new MyFolderBean("工作", "#54bef7", false, false));
        VoiceRecord2Activity a = startRecording();
        idle(400);
        tap(a.findViewById(R.id.title_right));
        ((EditText) dialog().findViewById(R.id.edt_name)).setText("周会");
        RecyclerView folders = dialog().findViewById(R.id.recyclerView);
        // Only laid-out children are searched, which is enough while the folder list fits inside
        // the dialog.
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            if ("工作".equals(((TextView) row.findViewById(R.id.txt_folder_name)).getText().toString())) {
                tap(row);
            }
        }
        tap(dialog().findViewById(R.id.txt_right));
        assertEquals("周会", ((TextView) a.findViewById(R.id.base_title_text)).getText().toString());
        idle(400);
        save(a);

        File[] files = wavFiles();
        assertEquals(1, files.length);
        // The name typed in the dialog becomes the file name, with .wav added.
        assertEquals("周会.wav", files[0].getName());
        VoiceRecordBean row = db().getVoiceRecordDao().getLastVoiceRecordBean();
        assertEquals(files[0].getPath(), row.getAbsolutePath());
        assertEquals(work, row.getFolderId());
        idle(1000);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        ImageView icon = list.getChildAt(0).findViewById(R.id.img_folder);
        // The list icon is picked by folder colour: #54bef7 gives wav_file_54bef7.
        assertEquals(R.drawable.wav_file_54bef7, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sampleRateAndBitDepthSettingsReachTheWavHeader() throws Exception {
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(app);
        String[][] settings = {{"voice_zhiliang_16", "voice_weikuan_8bit"}, {"voice_zhiliang_8", "voice_weikuan_16bit"}};
        int[][] expected = {{16000, 8}, {11025, 16}};
        for (int i = 0; i < settings.length; i++) {
            // Written before startRecording, because the values are read when recording starts.
            prefs.putString("voice_zhiliang", settings[i][0]);
            prefs.putString("voice_weikuan", settings[i][1]);
            // The second pass reuses the home screen from the first.
            VoiceRecord2Activity a = startRecording();
            idle(500);
            save(a);
            int[] h = header(new File(db().getVoiceRecordDao().getLastVoiceRecordBean().getAbsolutePath()));
            assertEquals(expected[i][0], h[0]);
            assertEquals(expected[i][1], h[1]);
        }
    }
}
