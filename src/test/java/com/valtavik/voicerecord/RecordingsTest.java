package com.valtavik.voicerecord;

import static com.valtavik.voicerecord.StartTest.idle;
import static com.valtavik.voicerecord.StartTest.writeWav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.activity.FileListActivity;
import com.valtavik.voicerecord.ui.activity.VoiceRecordDetailActivity;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/** Home tab, folders and the playback screen, run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    /**
     * Read when JUnit builds this instance, before setUp changes the default, so tearDown can
     * restore it. Each test gets a new instance.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private VoiceRecordDataBase db;
    private File dir;
    private final List<ActivityController<?>> screens = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The database and the record folder are kept in statics, which outlive each test's app and files.
        clear(VoiceRecordDataBase.class, "instance");
        // Dropped as well, so preferences come from this test's app and not from a previous one.
        clear(SharedPreferenceUtil.class, "sharedPreferenceUtil");
        MyApplication.allPath = "";
        // The app shows dates through SimpleDateFormat, i.e. in the local zone; run in the app's own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        db = VoiceRecordDataBase.getInstance(app);
        dir = new File(MyApplication.getFilePath());
    }

    @After
    public void tearDown() {
        // Screens left open would still take the bus events of the next test.
        for (ActivityController<?> c : screens) {
            // Every screen is taken through to destroy. A test that destroys a screen itself
            // removes it from this list first.
            c.pause().stop().destroy();
        }
        TimeZone.setDefault(zone);
    }

    private static void clear(Class<?> c, String field) throws Exception {
        // getDeclaredField finds only fields declared on that class, not inherited ones.
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private File wav(String name, long modified) throws Exception {
        File f = writeWav(new File(dir, name));
        // Home lists recordings newest first by this time. Only the order of the values matters.
        f.setLastModified(modified);
        // Gives the shadow player a 75000 ms duration with no prepare delay. The detail screen
        // shows that as 01:15.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(75000, 0));
        return f;
    }

    private void logIn(int score) {
        Bmob.initialize(new BmobConfig.Builder(app).setApplicationId("test").build());
        UserBean user = new UserBean();
        user.setUsername("13800000000");
        user.setPassword("123456");
        // The score is the point balance a copy spends: logIn(2) leaves 1 after one copy.
        user.setVipScore(score);
        user.signUp(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean u, BmobException e) {
                SharedPreferenceUtil.getInstance(app).setCurrentUserInfo(u);
            }
        });
        // The looper is drained so the done callback stores the user before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int i) {
        // A RecyclerView binds holders only after measure and layout. measure(0, 0) leaves both
        // sizes unspecified, and layout then gives 1080×1920.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // This is null for a position that is not laid out, so a far row must be scrolled to
        // first.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private static void click(View v) {
        // Drains the main looper so handlers and posted work finish before the next assertion.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private MainActivity home() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(c);
        MainActivity main = c.get();
        idle(1000);
        return main;
    }

    private VoiceRecordDetailActivity detail(File f) {
        Intent i = new Intent(app, VoiceRecordDetailActivity.class).putExtra("FilePath", f.getAbsolutePath());
        ActivityController<VoiceRecordDetailActivity> c = Robolectric.buildActivity(VoiceRecordDetailActivity.class, i).setup();
        screens.add(c);
        VoiceRecordDetailActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void menu(VoiceRecordDetailActivity a, int row) {
        click(a.findViewById(R.id.title_right_img));
        // The menu is the latest popup shown, and the row id picks the action.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        click(pop.getContentView().findViewById(row));
    }

    @Test
    public void homeListShowsRecordingsMatchedToRowsNewestFirstAndOpensOne() throws Exception {
        File old = wav("old.wav", 1_000_000_000_000L);
        VoiceRecordBean known = new VoiceRecordBean();
        known.setAbsolutePath(old.getAbsolutePath());
        known.setFolderId(7);
        // A file that already has a row keeps it, uid and folder included. A file without one gets
        // a new row in folder 1.
        int uid = (int) db.getVoiceRecordDao().insert(known);
        File fresh = wav("new.wav", 1_500_000_000_000L);
        logIn(0);
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("new.wav", text(row(list, 0), R.id.txt_name));
        assertEquals("old.wav", text(row(list, 1), R.id.txt_name));
        // the known file keeps its row, the new one gets a row in the default folder
        assertEquals(7, db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(old.getAbsolutePath()).getFolderId());
        assertEquals(uid, db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(old.getAbsolutePath()).getUid());
        assertEquals(1, db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(fresh.getAbsolutePath()).getFolderId());
        assertEquals(2, db.getVoiceRecordDao().getVoiceRecordBeans().size());

        // pull to refresh finds a file recorded since
        wav("newest.wav", 1_600_000_000_000L);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh runs in stages, so the looper is advanced both before and after a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("newest.wav", text(row(list, 0), R.id.txt_name));

        // After the refresh new.wav is second, so row 1 opens the file named fresh.
        click(row(list, 1).findViewById(R.id.rootview));
        idle(500);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceRecordDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(fresh.getAbsolutePath(), open.getStringExtra("FilePath"));
    }

    @Test
    public void openingNeedsLoginAndABrokenWavOffersToDeleteIt() throws Exception {
        wav("a.wav", 1_000_000_000_000L);
        File broken = new File(dir, "b.wav");
        // Only 16 bytes, shorter than a 44-byte WAV header. Its newer time puts it at row 0.
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("RIFF....WAVEjunk".getBytes());
        }
        broken.setLastModified(1_500_000_000_000L);
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        click(row(list, 1).findViewById(R.id.rootview));
        idle(500);
        // A good file needs login: nothing is started and a toast shows instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("你还没有登录！请先登录！", ShadowToast.getTextOfLatestToast());

        // The broken file gets the delete offer even without login.
        click(row(list, 0).findViewById(R.id.rootview));
        idle(500);
        assertEquals("录音文件损坏，建议删除", text(dialog(), R.id.txt_content));
        click(dialog().findViewById(R.id.txt_right));
        idle(500);
        assertFalse(broken.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void longPressDeletesARecordingWithItsMarksAndRow() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        MainActivity main = home();
        int uid = db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(f.getAbsolutePath()).getUid();
        VoiceRecordTagBean mark = new VoiceRecordTagBean("00:01", "x");
        // The mark is tied to the row that home() made for the file.
        mark.setParentId(uid);
        db.getVoiceRecordTagDao().insert(mark);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // A long press offers deletion. Confirming removes the file, its row and its marks.
        row(list, 0).findViewById(R.id.rootview).performLongClick();
        click(dialog().findViewById(R.id.txt_right));
        idle(500);
        assertFalse(f.exists());
        assertNull(db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(f.getAbsolutePath()));
        assertTrue(db.getVoiceRecordTagDao().getVoiceRecordTagBeansByPid(uid).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void createOpenAndDeleteAFolder() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        MainActivity main = home();
        click(main.findViewById(R.id.title_right_img));
        idle(500);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The grid holds every folder plus the add tile last, so two items means only the default
        // folder exists.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("默认文件夹", text(row(grid, 0), R.id.txt_folder_name));
        assertEquals("添加文件夹", text(row(grid, 1), R.id.txt_folder_name));

        click(row(grid, 1).findViewById(R.id.rootview));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.edt_name)).setText("工作");
        RecyclerView colors = add.findViewById(R.id.recyclerView);
        // Picks the colour at position 3. The asserts below expect #54bef7.
        click(row(colors, 3).findViewById(R.id.img_color));
        click(add.findViewById(R.id.txt_right));
        idle(500);
        assertFalse(add.isShowing());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("工作", text(row(grid, 1), R.id.txt_folder_name));
        List<MyFolderBean> folders = db.getFolderDao().getMyFolderBeans();
        // Folders come back in insert order, with the default first.
        MyFolderBean work = folders.get(1);
        assertEquals("#54bef7", work.getFolderColor());
        assertFalse(work.isIspublic());

        VoiceRecordBean rec = db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(f.getAbsolutePath());
        rec.setFolderId(work.getId());
        db.getVoiceRecordDao().update(rec);
        click(row(grid, 1).findViewById(R.id.rootview));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<FileListActivity> fc = Robolectric.buildActivity(FileListActivity.class, open).setup();
        screens.add(fc);
        FileListActivity folder = fc.get();
        idle(500);
        RecyclerView files = folder.findViewById(R.id.recyclerView);
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals("a.wav", text(row(files, 0), R.id.txt_name));

        // back home, the folder is deleted from the grid: the recording filed meanwhile goes to the default folder
        row(grid, 1).findViewById(R.id.rootview).performLongClick();
        click(dialog().findViewById(R.id.txt_right));
        idle(500);
        // Deleting the folder moves its recordings to folder 1.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertNull(db.getFolderDao().getMyFolderBean(work.getId()));
        assertEquals(1, db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(f.getAbsolutePath()).getFolderId());
    }

    @Test
    public void theDefaultFolderCannotBeDeleted() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.title_right_img));
        idle(500);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        Dialog before = dialog();
        row(grid, 0).findViewById(R.id.rootview).performLongClick();
        assertEquals("默认文件夹不允许删除", ShadowToast.getTextOfLatestToast());
        // The same dialog object means no confirmation was opened.
        assertTrue(before == dialog());
        assertNotNull(db.getFolderDao().getMyFolderBean(1));
    }

    @Test
    public void folderListSkipsAFileWithoutARowAndThePickerKeepsAnOffScreenFolder() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        home();
        wav("b.wav", 1_500_000_000_000L); // recorded since the home list was read: no row yet
        Intent open = new Intent(app, FileListActivity.class).putExtra("MyFolderBean", db.getFolderDao().getMyFolderBean(1));
        ActivityController<FileListActivity> fc = Robolectric.buildActivity(FileListActivity.class, open).setup();
        screens.add(fc);
        idle(500);
        RecyclerView files = fc.get().findViewById(R.id.recyclerView);
        // The folder list shows only files that have a database row, so b.wav is left out.
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals("a.wav", text(row(files, 0), R.id.txt_name));

        // the recording's folder is the 41st row of the picker, below the dialog's visible rows
        MyFolderBean last = null;
        // Forty folders after the default put the last one at picker position 40.
        for (int i = 0; i < 40; i++) {
            last = new MyFolderBean("f" + i, "#fc6360", false, false);
            last.setId((int) db.getFolderDao().insert(last));
        }
        VoiceRecordBean rec = db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(f.getAbsolutePath());
        rec.setFolderId(last.getId());
        db.getVoiceRecordDao().update(rec);
        VoiceRecordDetailActivity a = detail(f);
        menu(a, R.id.lin_1);
        RecyclerView folders = dialog().findViewById(R.id.recyclerView);
        // Picking row 1 moves the single selection, so row 40 must show no mark once it is
        // scrolled into view.
        click(folders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootview));
        folders.scrollToPosition(40);
        assertEquals(View.INVISIBLE, row(folders, 40).findViewById(R.id.img_select).getVisibility());
        // Cancels. After reopening and confirming without a pick, the folder stays the one
        // preselected off screen.
        click(dialog().findViewById(R.id.txt_left));
        menu(a, R.id.lin_1);
        click(dialog().findViewById(R.id.txt_right));
        assertEquals(last.getId(), db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(f.getAbsolutePath()).getFolderId());
    }

    @Test
    public void playPauseSeekTimesSizeAndSpeedSteps() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // a half-hour offset leaves the times alone
        File f = wav("a.wav", 1_000_000_000_000L);
        VoiceRecordDetailActivity a = detail(f);
        assertEquals("a", text(a, R.id.base_title_text));
        assertEquals("01:15", text(a, R.id.txt_end_time));
        assertEquals("00:00", text(a, R.id.txt_start_time));
        assertTrue(text(a, R.id.txt_voice_size).startsWith("1.6"));
        SeekBar bar = a.findViewById(R.id.sb_bar);
        // The bar's range is the duration in ms.
        assertEquals(75000, bar.getMax());

        click(a.findViewById(R.id.img_start_pause));
        assertEquals(R.drawable.bt_starting, shadowOf(((android.widget.ImageView) a.findViewById(R.id.img_start_pause)).getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        idle(100);
        assertEquals("00:02", text(a, R.id.txt_start_time));
        click(a.findViewById(R.id.img_start_pause));
        assertFalse(a.isPlaying());

        seek(a, 61000);
        assertEquals("01:01", text(a, R.id.txt_start_time));

        // Each tap moves one step on from X1.0, and after four taps the speed is back at X1.0.
        String[] steps = {"X1.5", "X2.0", "X0.5", "X1.0"};
        for (String step : steps) {
            click(a.findViewById(R.id.rel_speed));
            assertEquals(step, text(a, R.id.txt_speed));
        }
    }

    private static List<VoiceRecordTagBean> marks(VoiceRecordDataBase db, File f) {
        return db.getVoiceRecordTagDao().getVoiceRecordTagBeansByPid(db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(f.getAbsolutePath()).getUid());
    }

    private static void seek(VoiceRecordDetailActivity a, int ms) {
        SeekBar bar = a.findViewById(R.id.sb_bar);
        bar.setProgress(ms);
        // setProgress from code does not call onStopTrackingTouch, which only a finger lift
        // triggers, so it is called here to make the player seek.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void mark(VoiceRecordDetailActivity a, String content) {
        click(a.findViewById(R.id.rel_mark));
        ((EditText) dialog().findViewById(R.id.edt_content)).setText(content);
        click(dialog().findViewById(R.id.txt_right));
    }

    @Test
    public void addEditAndDeleteAMarkAtTheCurrentTime() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        VoiceRecordDetailActivity a = detail(f);
        seek(a, 61000);
        click(a.findViewById(R.id.rel_mark));
        // The mark dialog is titled with the current position.
        assertEquals("01:01", text(dialog(), R.id.txt_title));
        ((EditText) dialog().findViewById(R.id.edt_content)).setText("intro");
        click(dialog().findViewById(R.id.txt_right));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("01:01", text(row(list, 0), R.id.txt_time_point));
        assertEquals("intro", text(row(list, 0), R.id.txt_content));
        assertEquals("intro", marks(db, f).get(0).getContentStr());

        // Tapping a mark opens it for editing. Right saves it in place and left deletes it.
        click(row(list, 0).findViewById(R.id.rootview));
        ((EditText) dialog().findViewById(R.id.edt_content)).setText("chorus");
        click(dialog().findViewById(R.id.txt_right));
        assertEquals("chorus", text(row(list, 0), R.id.txt_content));
        assertEquals(1, marks(db, f).size());
        assertEquals("chorus", marks(db, f).get(0).getContentStr());

        click(row(list, 0).findViewById(R.id.rootview));
        click(dialog().findViewById(R.id.txt_left));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(marks(db, f).isEmpty());
    }

    @Test
    public void marksTakeTheShownTimeAndKeepTimeOrder() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        VoiceRecordDetailActivity a = detail(f);
        seek(a, 61000);
        mark(a, "late");
        // 5400 ms shows as 00:05, truncated to the second.
        seek(a, 5400);
        mark(a, "early");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Marks are listed by time, not by the order they were added.
        assertEquals("00:05", text(row(list, 0), R.id.txt_time_point));
        assertEquals("early", text(row(list, 0), R.id.txt_content));
        assertEquals("01:01", text(row(list, 1), R.id.txt_time_point));
        a.finish();
        // A fresh screen reads the same order back from the database.
        RecyclerView again = detail(f).findViewById(R.id.recyclerView);
        assertEquals(2, again.getAdapter().getItemCount());
        assertEquals("early", text(row(again, 0), R.id.txt_content));
        assertEquals("late", text(row(again, 1), R.id.txt_content));
    }

    /** Progress timers started by this test and still running after a short wait. */
    private static int timersLeft(Set<Thread> before) throws InterruptedException {
        int left = 0;
        // java.util.Timer threads are named Timer-N. Threads that were alive before the test are
        // skipped.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                // A cancelled timer's thread ends soon after, so one still alive after a second is
                // counted.
                t.join(1000);
                left += t.isAlive() ? 1 : 0;
            }
        }
        return left;
    }

    @Test
    public void leavingResumesOnlyPlaybackTheUserDidNotPauseAndClosingStopsTheTimer() throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        VoiceRecordDetailActivity a = detail(wav("a.wav", 1_000_000_000_000L));
        // Taken out of screens because this test destroys the screen itself.
        ActivityController<?> c = screens.remove(screens.size() - 1);
        click(a.findViewById(R.id.img_start_pause));
        // Leaving and coming back while playing resumes playback, with one progress timer running.
        c.pause().stop().restart().resume();
        assertTrue(a.isPlaying());
        assertEquals(1, timersLeft(before));
        click(a.findViewById(R.id.img_start_pause));
        // Once the user has paused, playback stays paused after coming back.
        c.pause().stop().restart().resume();
        assertFalse(a.isPlaying());
        c.pause().stop().destroy();
        assertEquals(0, timersLeft(before));
    }

    @Test
    public void aRecordingThatCannotBeOpenedClosesTheScreen() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        // Makes preparing this path throw IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(f.getAbsolutePath()), new IOException("Prepare failed"));
        VoiceRecordDetailActivity a = detail(f);
        assertTrue(a.isFinishing());
        assertEquals("录音文件损坏，建议删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuRenamesAndMovesToAFolderThenDeletes() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        // home() gives the file its database row.
        home();
        MyFolderBean work = new MyFolderBean("工作", "#fc6360", false, false);
        work.setId((int) db.getFolderDao().insert(work));
        VoiceRecordDetailActivity a = detail(f);
        menu(a, R.id.lin_1);
        Dialog edit = dialog();
        EditText name = edit.findViewById(R.id.edt_name);
        assertEquals("a", name.getText().toString());
        name.setText("talk");
        // Row 1 is the folder just added, right after the default.
        click(row(edit.<RecyclerView>findViewById(R.id.recyclerView), 1).findViewById(R.id.rootview));
        click(edit.findViewById(R.id.txt_right));
        File renamed = new File(dir, "talk.wav");
        assertTrue(renamed.exists());
        assertFalse(f.exists());
        assertEquals("talk", text(a, R.id.base_title_text));
        // The row follows the renamed path and holds the new folder.
        VoiceRecordBean rec = db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(renamed.getAbsolutePath());
        assertEquals(work.getId(), rec.getFolderId());

        menu(a, R.id.lin_4);
        click(dialog().findViewById(R.id.txt_right));
        assertFalse(renamed.exists());
        assertNull(db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(renamed.getAbsolutePath()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void copyToThePublicFolderCostsAPointAndTheScreenKeepsTheRecordingsMarks() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        // The copy needs mounted external storage and the feature flag on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferenceUtil.getInstance(app).setIs_start_vip_function(true);
        logIn(2);
        VoiceRecordDetailActivity a = detail(f);
        mark(a, "intro");
        menu(a, R.id.lin_2);
        shadowOf(Looper.getMainLooper()).idle();
        File pub = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "wav_file/a.wav");
        assertTrue(pub.exists());
        assertEquals(f.length(), pub.length());
        assertTrue(f.exists());
        // The copy gets its own row in folder 1, with copies of the marks.
        assertEquals("intro", marks(db, pub).get(0).getContentStr());
        assertEquals(1, db.getVoiceRecordDao().getLastVoiceRecordBeanByPath(pub.getAbsolutePath()).getFolderId());
        // One point is spent, so 2 becomes 1.
        assertEquals(1, SharedPreferenceUtil.getInstance(app).getCurrentUserInfo().getVipScore().intValue());

        RecyclerView list = a.findViewById(R.id.recyclerView);
        click(row(list, 0).findViewById(R.id.rootview));
        ((EditText) dialog().findViewById(R.id.edt_content)).setText("chorus");
        click(dialog().findViewById(R.id.txt_right));
        // Edits and deletes on screen touch only the original's marks. The copy's marks stay as
        // they were copied.
        assertEquals(1, marks(db, f).size());
        assertEquals("chorus", marks(db, f).get(0).getContentStr());
        assertEquals("intro", marks(db, pub).get(0).getContentStr());
        click(row(list, 0).findViewById(R.id.rootview));
        click(dialog().findViewById(R.id.txt_left));
        assertTrue(marks(db, f).isEmpty());
        assertEquals(1, marks(db, pub).size());
    }

    @Test
    public void copyToPublicIsHiddenWithoutVipAndRefusedWithoutPoints() throws Exception {
        File f = wav("a.wav", 1_000_000_000_000L);
        logIn(0);
        VoiceRecordDetailActivity a = detail(f);
        click(a.findViewById(R.id.title_right_img));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // With the feature flag off, the copy row is hidden.
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.lin_2).getVisibility());
        pop.dismiss();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferenceUtil.getInstance(app).setIs_start_vip_function(true);
        VoiceRecordDetailActivity b = detail(f);
        menu(b, R.id.lin_2);
        // With 0 points the copy is refused with a dialog, and no file is written.
        assertTrue(text(dialog(), R.id.txt_content).startsWith("当前vip积分不足"));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "wav_file/a.wav").exists());
    }
}
