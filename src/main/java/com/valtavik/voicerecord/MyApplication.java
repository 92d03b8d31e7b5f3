/*
 * Application subclass that prepares process-wide state. In attachBaseContext it installs MultiDex
 * and creates a LibApplication from the module's class loader, then attaches that instance to this
 * base context by reflection so its onCreate can be forwarded from this onCreate. onCreate stores
 * this instance in a static field, which initRecord and getInstance rely on, sets the dialog
 * style, and runs initSdk only when the stored "isUsed" flag is true. initSdk starts ads, crash
 * reporting, Bmob, MobSDK consent, Umeng, OkGo, the recording folder and logging. The ad step also
 * registers lifecycle callbacks that reopen WelcomActivity after a long pause.
 */
package com.valtavik.voicerecord;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;
import cn.net.dalralor.adsdk.ad.NxAdSDK;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.maple.recorder.LibApplication;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valtavik.voicerecord.ui.activity.WelcomActivity;
import com.valtavik.voicerecord.util.AppFileUtils;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    /**
     * Set in onCreate. Static helpers such as initRecord and getFilePath dereference it, so
     * onCreate must run before them.
     */
    private static Application mContext;

    /**
     * Module application built in attachBaseContext. It stays null if loading or instantiation
     * fails, which onCreate checks before forwarding.
     */
    private LibApplication mLibApplication;

    /**
     * Time of the last pause or resume, in epoch milliseconds. It is 0 until the first such event,
     * and 0 disables the splash check.
     */
    private long preMillis;


    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so that getBaseContext below returns the context just attached.
        super.attachBaseContext(base);
        MultiDex.install(this);
        mLibApplication = getModuleApplicationInstance(this);
        Class clazz = Application.class;
        Method attach = null;
        try {
            // Application.attach is not public, so it is looked up on Application and made
            // accessible. Calling it gives the reflectively created LibApplication this same base
            // context before its onCreate is called. Any failure is only printed.
            attach = clazz.getDeclaredMethod("attach", Context.class);
            if (attach != null) {
                attach.setAccessible(true);
                attach.invoke(mLibApplication, getBaseContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (mLibApplication != null) {
            // Forwards this lifecycle call to the module application, since the system never
            // creates that instance itself.
            mLibApplication.onCreate();
        }

        // getInstance returns null until this assignment runs, including inside the module's
        // onCreate above.
        mContext = this;


        DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;

        // SDKs start here only on launches after the user has agreed, which is recorded in the
        // "isUsed" preference.
        if (SharedPreferenceUtil.getInstance(this).getBoolean("isUsed")) {
            initSdk();
        }
    }

    /** Starts the SDKs: at start once the user has agreed, and from WelcomActivity when they agree. */
    public void initSdk() {
        {
            //广告
            initAd();
            //bugly
            initBugly();
            //bmob
            initBmob();
            // Reports a granted privacy policy to MobSDK; initSdk runs only after the user agrees.
            MobSDK.submitPolicyGrantResult(true,null);
            //umeng
            initUM();

            //okgo
            initOkGo();

            // initRecord needs mContext, which onCreate sets before calling initSdk.
            initRecord();

            KLog.init(false, "wang");
            XXPermissions.setScopedStorage(true);
            initLogger();
        }
    }

    /**
     * Loads LibApplication through the given context's class loader and creates it with its no-arg
     * constructor. It returns the existing instance if one is already built, or null if any step
     * throws.
     */
    private LibApplication getModuleApplicationInstance(Context base) {
        try {
            if (mLibApplication == null) {
                ClassLoader classLoader = base.getClassLoader();
                if (classLoader != null) {
                    Class<?> clazz = classLoader.loadClass(LibApplication.class.getName());
                    if (clazz != null) {
                        mLibApplication = (LibApplication) clazz.newInstance();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLibApplication;
    }


    //音频录制的文件夹路径
    public static String dirPath = "/wav_file/";
    /**
     * Full recording folder, empty until initRecord runs. getFilePath uses the empty check to
     * initialise it lazily.
     */
    public static String allPath = "";

    /**
     * Picks the recording root: if the "voice_directory" preference equals "voice_directory_wai",
     * AppFileUtils.getFilePath is called with true, otherwise with false. dirPath is then
     * appended, giving root + "/wav_file/", and the folder is created if it does not exist.
     */
    public static void initRecord() {
        //获取外部存储文件夹
        KLog.d("------test外部" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).getPath());
        // These storage paths are only logged for diagnosis and do not affect allPath.
        KLog.d("------test外部" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath());
        KLog.d("------test外部" + Environment.getExternalStorageDirectory());

        KLog.d("------test内部" + mContext.getBaseContext().getFilesDir().getPath());

        for (File f : mContext.getApplicationContext().getExternalMediaDirs()) {
            KLog.d("------test内部" + f.getAbsolutePath());
        }

        if ("voice_directory_wai".equals(SharedPreferenceUtil.getInstance(mContext.getApplicationContext()).getString("voice_directory"))) {
            allPath = AppFileUtils.getFilePath(mContext.getApplicationContext(), true) + dirPath;
        } else {
            allPath = AppFileUtils.getFilePath(mContext.getApplicationContext(), false) + dirPath;
        }

        KLog.e("app", "录音文件保存的路径：" + allPath);
        File file = new File(allPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * Returns the recording folder, running initRecord first if the path is still empty. Callers
     * can use it before initSdk has run, as long as onCreate has already set mContext.
     */
    public static String getFilePath() {
        if (TextUtils.isEmpty(allPath)) {
            initRecord();
        }
        return allPath;
    }

    private void initAd() {
        KLog.d("-------广告-初始化");
        // Fresco is initialised with progressive JPEG decoding before the ad SDK starts.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .build();
        Fresco.initialize(this, config);
        NxAdSDK.init(this, "YOUR_AD_APP_ID", false);
        // Registers the lifecycle callbacks that bring back WelcomActivity after the app has been
        // away longer than OPEN_SPLASH_ACTIVITY_INTERVAL_TIME.
        openSplashActivityAgain();
    }


    /**
     * 3 * 60 * 1000 = 180000 ms, which is three minutes between a pause and the next resume.
     */
    private static final long OPEN_SPLASH_ACTIVITY_INTERVAL_TIME = 3 * 60 * 1000L;


    private void initLogger() {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // 是否显示线程信息
                .methodCount(1)         // 要显示的方法行数
                .methodOffset(0)        // 隐藏内部方法调用到偏移量
                .tag("zhouzi")   // 每个日志的全局标记
                .build();


        // The adapter's isLoggable returns false for every priority and tag, so Logger output is
        // dropped.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

    }

    private void openSplashActivityAgain() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                checkNeedOpenSplashActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Records when an activity leaves the foreground; the next resume measures the gap
                // from this time.
                preMillis = System.currentTimeMillis();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Compares the current time with preMillis. For example, a pause at t and a resume at t +
     * 200000 gives 200000 > 180000, so WelcomActivity is started over the resumed activity unless
     * that activity is WelcomActivity itself. When preMillis is 0 there has been no pause yet, so
     * nothing opens.
     */
    private void checkNeedOpenSplashActivity(Activity activity) {
        long currentMillis = System.currentTimeMillis();
        if (preMillis > 0) {
            if (currentMillis - preMillis > OPEN_SPLASH_ACTIVITY_INTERVAL_TIME) {
                if (!(activity instanceof WelcomActivity)) {
                    Intent intent = new Intent(activity, WelcomActivity.class);
                    activity.startActivity(intent);
                }
            }
        }
        // Resetting the time on every resume keeps one long pause from triggering the splash more
        // than once.
        preMillis = currentMillis;
    }

    private void initBugly() {
        // Crash reporting starts before the user id is set. The id is the stored user's username,
        // or an empty string when nobody is logged in; errors while reading the user are printed
        // and ignored.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        try {
            CrashReport.setUserId(SharedPreferenceUtil.getInstance(this).getCurrentUserInfo() != null ? SharedPreferenceUtil.getInstance(this).getCurrentUserInfo().getUsername() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUM() {
        UMConfigure.setLogEnabled(false);
        // preInit always runs here, but full init runs only when the "isUsed" flag is true.
        UMConfigure.preInit(mContext, "YOUR_UMENG_APP_KEY", "Umeng");
        //友盟预申请 —） 友盟初始化
        if (SharedPreferenceUtil.getInstance(mContext).getBoolean("isUsed")) {
            KLog.d("-------啊啊");
            UMConfigure.init(mContext, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        }
        // Umeng collects page views automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initBmob() {
        // The Bmob domain is reset before initialize so that the client uses it.
        Bmob.resetDomain("https://open3.bmob.cn/8/");
        // The upload block size is 1024 * 1024 = 1048576, and the file expiration is 2500 * 2 +
        // 500 = 5500.
        BmobConfig config = new BmobConfig.Builder(this)
                .setApplicationId("YOUR_BMOB_APP_ID")
                .setConnectTimeout(30)
                .setUploadBlockSize(1024 * 1024)
                .setFileExpiration(2500 * 2 + 500)
                .build();
        Bmob.initialize(config);
    }

    /**
     * Returns the instance stored in onCreate, or null if called before that.
     */
    public static Application getInstance() {
        return mContext;
    }

    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // The interceptor stays in the chain, but with print level NONE it prints no request data.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);      //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志

        //超时时间设置
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);    //全局的读取超时时间
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);   //全局的写入超时时间
        // All three timeouts are 20000 ms, which is 20 seconds.
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS); //全局的连接超时时间

        //自动管理cookie（或者叫session的保持），以后使用的是sqlite保持，当然你也可以传入自己的操作
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        // 其他统一的配置
        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //必须设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)        //全局统一缓存模式
                .setCacheTime(-1L)   //全局统一缓存时间，永不过期
                .setRetryCount(3)                               //全局统一超时重连次数
                .addCommonHeaders(headers)                //全局公共头
                .addCommonParams(params);                 //全局公共参数
    }

    @Override
    public void onTerminate() {
        // Releases the kongzue dialog state before the framework's onTerminate runs.
        BaseDialog.unload();
        super.onTerminate();
    }
}
