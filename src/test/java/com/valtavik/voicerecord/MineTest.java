package com.valtavik.voicerecord;

import static com.valtavik.voicerecord.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.internal.DebouncingOnClickListener;
import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.maple.recorder.recording.AudioRecordConfig;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.kthttps.KotlinHttpsActivity;
import com.valtavik.voicerecord.myreceiver.WorkerActivity;
import com.valtavik.voicerecord.myservice.RecordService;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.activity.AboutActivity;
import com.valtavik.voicerecord.ui.activity.AdActivity;
import com.valtavik.voicerecord.ui.activity.LoginActivity;
import com.valtavik.voicerecord.ui.activity.LoginBySmsActivity;
import com.valtavik.voicerecord.ui.activity.PicToTextActivity;
import com.valtavik.voicerecord.ui.activity.RegisterActivity;
import com.valtavik.voicerecord.ui.activity.UseListActivity;
import com.valtavik.voicerecord.ui.activity.VoiceSettingActivity;
import com.valtavik.voicerecord.ui.activity.WebViewX5Activity;
import com.valtavik.voicerecord.ui.activity.WelcomActivity;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The mine tab and the screens it opens: accounts, points, the VIP switch, update check, settings, pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private Application app;

    /** A user who agreed at an earlier start: the SDKs (Bmob among them) run against this test's files. */
    @Before
    public void agreedEarlier() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These singletons are static and outlive a test, while each test gets a new Application.
        // Clearing them makes prefs() and the database bind to this test's files.
        field(SharedPreferenceUtil.class, "sharedPreferenceUtil").set(null, null);
        Field db = field(VoiceRecordDataBase.class, "instance");
        // The old database is closed before its reference is dropped, so no open instance from an
        // earlier test is left behind.
        if (db.get(null) != null) ((VoiceRecordDataBase) db.get(null)).close();
        db.set(null, null);
        // ButterKnife clears this static flag on each click and sets it again from a posted task.
        // A test that ends before that task runs would leave it false, and every click in the next
        // test would be ignored.
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Marks the agreement as given before initSdk, as an earlier start would have left it.
        prefs().putBoolean("isUsed", true);
        ((MyApplication) app).initSdk();
    }

    /**
     * getDeclaredField finds only fields declared by c itself, not inherited ones. setAccessible
     * lets private and static fields be read and written.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private SharedPreferenceUtil prefs() {
        return SharedPreferenceUtil.getInstance(app);
    }

    /** Rows of the Bmob stand-in's store, as the cloud would hold them. */
    private void store(String json) throws Exception {
        // The file name must carry the same application id as the Bmob.initialize call below.
        // Initializing again after the write makes the store start from these rows.
        File f = new File(app.getFilesDir(), "bmob/YOUR_BMOB_APP_ID.json");
        // The folder does not exist until the first store() in a test.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
        Bmob.initialize(new BmobConfig.Builder(app).setApplicationId("YOUR_BMOB_APP_ID").build());
    }

    private String stored() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "bmob/YOUR_BMOB_APP_ID.json").toPath()), StandardCharsets.UTF_8);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void tap(View v) throws InterruptedException {
        v.performClick();
        idle(300);
    }

    /** The codes the stand-in logged as sent by SMS under tag. */
    private static List<String> codes(String tag) {
        List<String> codes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The code is taken as the last six characters of each message under the tag, so "...
            // 123456" gives "123456". Any other message logged under that tag adds a wrong entry.
            if (tag.equals(item.tag)) codes.add(item.msg.substring(item.msg.length() - 6));
        }
        return codes;
    }

    private static String smsCode(String tag) {
        List<String> codes = codes(tag);
        // Takes the latest code sent; this throws when none was logged.
        return codes.get(codes.size() - 1);
    }

    /** The view showing text in a dialog's window. */
    private static View button(Dialog d, String text) {
        return find(d.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // Depth-first, and the first exact text match wins. Returns null when no TextView shows
        // the text, so a later tap fails.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the latest CancelOrSubmitDialog. */
    private static String message() {
        // Assumes the latest dialog has R.id.txt_content; any other latest dialog fails here.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void registerThenLogInByPasswordThenLogOut() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_phone, "13800000001");
        tap(register.findViewById(R.id.txt_send));
        // sent again once the 120 s wait is over: the code still signs up once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        tap(register.findViewById(R.id.txt_send));
        // smsCode takes the latest code, so registration uses the one from the second send.
        type(register, R.id.edt_sms, smsCode("SMSSDK"));
        type(register, R.id.edt_pwd, "secret1");
        tap(register.findViewById(R.id.txt_register));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(register.isFinishing());
        // A new account gets 10 points, written to the store.
        assertTrue(stored(), stored().contains("\"vipScore\":10"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_pwd, "secret1");
        tap(login.findViewById(R.id.txt_login));
        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        UserBean user = prefs().getCurrentUserInfo();
        assertEquals("13800000001", user.getUsername());
        assertEquals(10, (int) user.getVipScore());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle(300);
        tap(mainActivity.findViewById(R.id.NB4));
        assertEquals("13800000001", ((TextView) mainActivity.findViewById(R.id.txt_user)).getText().toString());
        tap(mainActivity.findViewById(R.id.loginout));
        tap(button(ShadowDialog.getLatestDialog(), "确定"));
        assertNull(prefs().getCurrentUserInfo());
        assertEquals(LoginActivity.class.getName(), next(mainActivity).getComponent().getClassName());
    }

    @Test
    public void logInBySmsCode() throws Exception {
        store("{\"_User\":[{\"objectId\":\"u1\",\"username\":\"ann\",\"password\":\"secret1\",\"mobilePhoneNumber\":\"13800000002\",\"vipScore\":4}]}");
        LoginBySmsActivity login = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000002");
        tap(login.findViewById(R.id.txt_send));
        type(login, R.id.edt_sms, smsCode("BmobSMS"));
        tap(login.findViewById(R.id.txt_login));
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("ann", prefs().getCurrentUserInfo().getUsername());
    }

    private void user(int score) {
        prefs().putString("CurrentUser", "{\"objectId\":\"u1\",\"username\":\"ann\",\"vipScore\":" + score + "}");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void vipSwitchFromTheStartThenPointsFeatureWithEnoughAndTooFewPoints() throws Exception {
        store("{\"ConstantBean\":[{\"objectId\":\"c1\",\"isStartVip\":\"true\"}],"
                + "\"_User\":[{\"objectId\":\"u1\",\"username\":\"ann\",\"vipScore\":3}]}");
        user(0);
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // no ad server here: the splash gives up, then the start goes on
        for (int i = 0; i < 100 && !welcome.isFinishing(); i++) idle(50);
        assertTrue(prefs().getIs_start_vip_function());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(welcome)).setup().get();
        idle(300);
        tap(main.findViewById(R.id.NB4));
        // The 3 comes from the store's row, not from the 0 saved locally by user(0).
        assertEquals("积分:(3)", text(main, R.id.txt_score));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_ocr).getVisibility());
        tap(main.findViewById(R.id.lin_ocr));
        assertEquals(PicToTextActivity.class.getName(), next(main).getComponent().getClassName());
        // The OCR row costs 2: 3 - 2 = 1, and the new score is written to the store.
        assertEquals("积分:(1)", text(main, R.id.txt_score));
        assertTrue(stored(), stored().contains("\"vipScore\":1"));

        tap(main.findViewById(R.id.lin_tingxie));
        // With 1 point, the lin_tingxie row starts nothing and offers the ad dialog instead.
        assertNull(next(main));
        tap(button(ShadowDialog.getLatestDialog(), "马上去"));
        Intent ad = next(main);
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(AdActivity.class, ad).setup();
        idle(300);
        // Watching the ad adds 1: 1 + 1 = 2, both in the store and in the message.
        assertTrue(stored(), stored().contains("\"vipScore\":2"));
        assertEquals(app.getString(R.string.ad_tip, "2"), message());
        assertEquals("积分:(2)", text(main, R.id.txt_score));

        user(7);
        // Refresh shows the store's 2, not the 7 saved locally.
        tap(main.findViewById(R.id.img_refresh));
        assertEquals("积分:(2)", text(main, R.id.txt_score));
    }

    /** Answers the version checker's HTTP requests here (interceptor null: back to the network). */
    private static void answer(Interceptor interceptor) throws Exception {
        // OkHttpClient keeps its interceptors in a final list, so the list on the static client is
        // replaced by reflection. Because the client is static, it must be reset in a finally
        // block or later tests keep the interceptor. Restoring an empty list assumes the client
        // had none.
        field(OkHttpClient.class, "interceptors").set(field(DownloadBuilder.class, "CLIENT").get(null),
                interceptor == null ? Collections.emptyList() : Collections.singletonList(interceptor));
    }

    private static Response ok(Interceptor.Chain chain, String body) {
        // Response.Builder.build() fails unless request, protocol, code and message are all set.
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/octet-stream"), body)).build();
    }

    @Test
    public void updateDialogFromStoredUpdateBean() throws Exception {
        store("{\"UpdateBean\":[{\"objectId\":\"v1\",\"updateUrl\":\"https://download.invalid/app.apk\","
                + "\"lastVesionCode\":\"2\",\"lastVesionMsg\":\"修复录音问题\",\"isForceUpdate\":false}]}");
        // The interceptor runs on OkHttp's threads while the test reads the list on the main
        // thread.
        List<String> asked = new CopyOnWriteArrayList<>();
        answer(chain -> {
            asked.add(chain.request().url().toString());
            return ok(chain, "apk");
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复录音问题", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
            // A non-forced update records today, so the check is not repeated the same day.
            assertEquals(TimeUtil.getToDay(), prefs().getString("checkUpload"));
            tap(dialog.findViewById(R.id.versionchecklib_version_dialog_commit));
            idle(1000);
            // Two requests pass through the interceptor: a fixed address first, then the download
            // from updateUrl.
            assertEquals("[https://www.baidu.com/, https://download.invalid/app.apk]", asked.toString());
            assertTrue(new File(app.getFilesDir(), "ALLEN/AllenVersionPath2/手机录音宝.apk").isFile());
            Intent install = next(main);
            while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) install = next(main);
            assertEquals("content://com.valtavik.voicerecord.versionProvider", install.getData().toString().substring(0, 50));
        } finally {
            answer(null);
        }
    }

    @Test
    public void settingsReachTheRecorder() throws Exception {
        VoiceSettingActivity set = Robolectric.buildActivity(VoiceSettingActivity.class).setup().get();
        // lin_zhiliang_2 gives 16000 Hz, lin_weikuan_1 8-bit PCM and lin_geshi_2 wav, as the
        // assertions below check.
        tap(set.findViewById(R.id.lin_zhiliang_2));
        tap(set.findViewById(R.id.lin_weikuan_1));
        tap(set.findViewById(R.id.lin_geshi_2));
        AudioRecordConfig config = RecordService.getRecordConfig();
        assertEquals(16000, field(AudioRecordConfig.class, "sampleRateInHz").get(config));
        assertEquals(AudioFormat.ENCODING_PCM_8BIT, field(AudioRecordConfig.class, "audioFormat").get(config));
        assertEquals("voice_geshi_wav", prefs().getString("voice_geshi"));

        // The public path needs external storage mounted when the row is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String inner = MyApplication.getFilePath();
        // Without a logged-in user, the switch is refused and the path stays as it was.
        tap(set.findViewById(R.id.lin_directory_2));
        assertEquals("你还没有登录！请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(inner, MyApplication.getFilePath());
        user(0);
        tap(set.findViewById(R.id.lin_directory_2));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath() + "/wav_file/",
                MyApplication.getFilePath());
        boolean publicDefault = false;
        for (MyFolderBean f : VoiceRecordDataBase.getInstance(app).getFolderDao().getMyFolderBeans()) {
            // Switching creates a public folder named as the default folder.
            publicDefault |= f.isIspublic() && "默认文件夹".equals(f.getFolderName());
        }
        assertTrue(publicDefault);
        // started again with external storage out: recordings go to app storage, apart from the internal folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyApplication.initRecord();
        assertEquals(app.getDir("music", Context.MODE_PRIVATE).getPath() + "/wav_file/", MyApplication.getFilePath());
        // The internal path does not depend on external storage, so it comes back unchanged.
        tap(set.findViewById(R.id.lin_directory_1));
        assertEquals(inner, MyApplication.getFilePath());
    }

    /** The page a WebViewX5Activity intent names, read through the app's own assets; it carries the screen's title. */
    private void page(Intent web) throws IOException {
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (Scanner in = new Scanner(app.getAssets().open(url.substring("file:///android_asset/".length())), "UTF-8")) {
            // The screen's title extra must appear as the page's <title>.
            assertTrue(url, in.useDelimiter("\\A").next().contains("<title>" + web.getStringExtra("title") + "</title>"));
        }
    }

    @Test
    public void pagesOfTheMineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        tap(main.findViewById(R.id.NB4));
        tap(main.findViewById(R.id.lin_provicy));
        Intent web = next(main);
        WebViewX5Activity page = Robolectric.buildActivity(WebViewX5Activity.class, web).setup().get();
        assertEquals("隐私政策", text(page, R.id.base_title_text));
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page(web);
        tap(main.findViewById(R.id.lin_user_agreement));
        web = next(main);
        assertEquals("file:///android_asset/user.html", web.getStringExtra("url"));
        page(web);

        tap(main.findViewById(R.id.lin_about_me));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(main)).setup().get();
        // The app's version code is 1. updateCheckRules relies on this when a stored code of "1"
        // counts as the same version.
        assertEquals("版本 1.0（1）", text(about, R.id.txt_version));

        tap(main.findViewById(R.id.lin_wx));
        assertEquals("wx_demo_id", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        tap(button(ShadowDialog.getLatestDialog(), "知道了"));

        tap(main.findViewById(R.id.lin_share));
        // Until the package the share row looks for is installed, a toast shows and nothing
        // starts.
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tap(main.findViewById(R.id.lin_share));
        Intent share = next(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm/.ui.tools.ShareImgUI", share.getComponent().flattenToShortString());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("记住您每一位亲友的重要日子 "));
        KotlinHttpsActivity test = Robolectric.buildActivity(KotlinHttpsActivity.class).setup().get();
        tap(test.findViewById(R.id.bt_test));
        idle(1500);

        tap(main.findViewById(R.id.lin_user));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        // When logged in, the user row offers the ad dialog instead of the login screen.
        user(0);
        tap(main.findViewById(R.id.lin_user));
        tap(button(ShadowDialog.getLatestDialog(), "马上去"));
        assertEquals(AdActivity.class.getName(), next(main).getComponent().getClassName());

        UseListActivity manual = Robolectric.buildActivity(UseListActivity.class).setup().get();
        int[] rows = {R.id.lin_score, R.id.lin_howtouse, R.id.lin_save};
        String[] pages = {"score.html", "how_to_use_record.html", "file_save.html"};
        // rows[i] and pages[i] go together, so both arrays must keep the same order and length.
        for (int i = 0; i < 3; i++) {
            tap(manual.findViewById(rows[i]));
            web = next(manual);
            assertEquals("file:///android_asset/" + pages[i], web.getStringExtra("url"));
            page(web);
        }
    }

    @Test
    public void workerRunsItsRequestOnceItsConditionsHold() throws Exception {
        // The start-up provider of a device build does this; Robolectric installs no providers.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // A sticky broadcast is what later registrations receive. Charging at 90 of 100 lets
        // battery conditions hold.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_CHARGING).putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // A validated network lets a network condition hold.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        WorkerActivity worker = Robolectric.buildActivity(WorkerActivity.class).setup().get();
        tap(worker.findViewById(R.id.worker_start));
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosByTag("testTag").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        // This runs at most 100 rounds. Each round moves the main looper on by 1 s and sleeps 200
        // ms so WorkManager's background threads can run, about 20 s of real time in all.
        for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
            info = WorkManager.getInstance(app).getWorkInfoById(info.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals("Task Success!", info.getOutputData().getString("output_data"));
    }

    @Test
    public void phoneAndPasswordChecksThenWrongPassword() throws Exception {
        store("{\"_User\":[{\"objectId\":\"u1\",\"username\":\"13800000003\",\"password\":\"secret1\",\"vipScore\":1}]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fields take at most 11 and 16 characters.
        String[][] refused = {{"1380000000", "secret1", "请输入正确的手机号"}, {"13800000003", "12345", "密码长度为 6-16位"}};
        for (String[] c : refused) {
            // Cleared so each case reads only its own toast.
            ShadowToast.reset();
            type(login, R.id.edt_phone, c[0]);
            type(login, R.id.edt_pwd, c[1]);
            tap(login.findViewById(R.id.txt_login));
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // 16 characters is the longest allowed, so the local checks pass and the store refuses the
        // wrong password.
        type(login, R.id.edt_pwd, "1234567890123456");
        tap(login.findViewById(R.id.txt_login));
        assertTrue(message().startsWith("登录失败"));
        assertNull(prefs().getCurrentUserInfo());
        assertNull(next(login));
    }

    @Test
    public void registerRefusesAWrongCodeAndATakenPhone() throws Exception {
        store("{\"_User\":[{\"objectId\":\"u1\",\"username\":\"13800000004\",\"password\":\"secret1\"}]}");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_phone, "13800000004");
        type(register, R.id.edt_pwd, "secret2");
        tap(register.findViewById(R.id.txt_send));
        String code = smsCode("SMSSDK");
        // Picks any code other than the one sent; "000001" is used only when the sent code is
        // "000000".
        type(register, R.id.edt_sms, code.equals("000000") ? "000001" : "000000");
        tap(register.findViewById(R.id.txt_register));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_sms, code);
        tap(register.findViewById(R.id.txt_register));
        assertEquals("注册失败，该账号已注册", message());
        // The existing account's password is unchanged.
        assertTrue(stored(), stored().contains("\"password\":\"secret1\""));
    }

    @Test
    public void dailySmsLimit() throws Exception {
        String today = TimeUtil.getCurrentTime(TimeUtil.format_day);
        LoginBySmsActivity sms = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        type(sms, R.id.edt_phone, "13800000005");
        // The count is stored as the day string followed by the number. A count of 5 on today is
        // the limit, so nothing is sent.
        prefs().putString("sms_count", today + 5);
        tap(sms.findViewById(R.id.txt_send));
        assertEquals("今日短信使用次数耗尽，请明天重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, codes("BmobSMS").size());
        // A count from an earlier day is ignored, and sending restarts it at today + 1.
        prefs().putString("sms_count", "2000年01月01日5");
        tap(sms.findViewById(R.id.txt_send));
        assertEquals(1, codes("BmobSMS").size());
        assertEquals(today + 1, prefs().getString("sms_count"));

        // Registering counts a code before sending it, against the same count.
        prefs().putString("sms_count", today + 4);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_phone, "13800000005");
        tap(register.findViewById(R.id.txt_send));
        assertEquals(1, codes("SMSSDK").size());
        // 4 + 1 = 5: the register screen counts before sending, so one code goes out and the next
        // tap is refused.
        assertEquals(today + 5, prefs().getString("sms_count"));
        tap(register.findViewById(R.id.txt_send));
        assertEquals("今日短信使用次数耗尽，请明天重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, codes("SMSSDK").size());
    }

    @Test
    public void scoreGateChecksNetworkThenLoginThenScore() throws Exception {
        store("{\"_User\":[{\"objectId\":\"u1\",\"username\":\"ann\",\"vipScore\":5}]}");
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // An array so the lambda can change the count.
        int[] opened = {0};
        VipScoreCalculateAndTurnHelper gate = new VipScoreCalculateAndTurnHelper(about, 2, () -> opened[0]++);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the gate only offers the wireless settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        gate.startCalculateScore();
        tap(button(ShadowDialog.getLatestDialog(), "马上去"));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(about).getAction());

        shadowOf(cm).setActiveNetworkInfo(network);
        gate.startCalculateScore();
        idle(300);
        assertEquals("你还没有登录！请先登录！", ShadowToast.getTextOfLatestToast());

        user(1);
        gate.startCalculateScore();
        idle(300);
        // The gate goes by the local score (1), not the store's 5. So the feature stays shut and
        // the store keeps 5.
        assertTrue(message().contains("该功能需要2个积分"));
        assertEquals(0, opened[0]);
        assertTrue(stored().contains("\"vipScore\":5"));

        user(2);
        gate.startCalculateScore();
        idle(300);
        assertEquals(1, opened[0]);
        // The store gets the local score minus the cost, 2 - 2 = 0, which overwrites its 5.
        assertEquals(0, (int) prefs().getCurrentUserInfo().getVipScore());
        assertTrue(stored().contains("\"vipScore\":0"));

        // A failed write to the cloud still opens the feature, and the stored score stays.
        prefs().putString("CurrentUser", "{\"objectId\":\"gone\",\"username\":\"bob\",\"vipScore\":4}");
        // The objectId "gone" has no row in the store, so the write fails.
        gate.startCalculateScore();
        idle(300);
        assertEquals(2, opened[0]);
        assertEquals(4, (int) prefs().getCurrentUserInfo().getVipScore());
        assertNull(next(about));
    }

    @Test
    public void updateCheckRules() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        answer(chain -> {
            asked.add(chain.request().url().toString());
            // Only the first request gets an answer; every later one fails as if offline.
            if (asked.size() > 1) throw new IOException("no network");
            return ok(chain, "");
        });
        try {
            // Same version as the app: nothing asked, checked for today.
            store("{\"UpdateBean\":[{\"objectId\":\"v1\",\"lastVesionCode\":\"1\",\"isForceUpdate\":true}]}");
            Robolectric.buildActivity(MainActivity.class).setup();
            idle(500);
            // With the same version, today is recorded and no request is made.
            assertEquals(TimeUtil.getToDay(), prefs().getString("checkUpload"));
            assertEquals(0, asked.size());
            // A forced update: the dialog cannot be put away, and the next start asks again.
            prefs().remove("checkUpload");
            store("{\"UpdateBean\":[{\"objectId\":\"v1\",\"lastVesionCode\":\"3\",\"lastVesionMsg\":\"必须更新\",\"isForceUpdate\":true}]}");
            Robolectric.buildActivity(MainActivity.class).setup();
            idle(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("必须更新", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
            // A forced update records no day, so every start checks again.
            assertEquals("", prefs().getString("checkUpload"));
            // The version request fails: the app reports it is up to date.
            Robolectric.buildActivity(MainActivity.class).setup();
            idle(1000);
            // One request came from the forced start and one from this start, 2 in total.
            assertEquals(2, asked.size());
            assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
            assertEquals("", prefs().getString("checkUpload"));
        } finally {
            answer(null);
        }
    }
}
