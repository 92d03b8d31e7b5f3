/*
 * Hosts the app's main screen: a bottom bar of four NavigationButton tabs whose fragments are
 * created lazily and swapped by hide and show in one container, with the selected tab kept in
 * mCurrentButton. onCreate binds the views and drops any fragment restored by the system before
 * selecting the first tab. It then makes sure a default folder row exists in the local database,
 * refreshes the cached user from Bmob, asks for runtime permissions and, at most once per recorded
 * day, queries Bmob for a newer version that it hands to the version-check library. Notice
 * callbacks toggle a red dot on the fourth tab, and static helpers set dark status bar icons
 * through vendor window flags found by reflection.
 */
package com.valtavik.voicerecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.BaseDialog;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.base.UpdateBean;
import com.valtavik.voicerecord.ui.fragment.Fragment1;
import com.valtavik.voicerecord.ui.fragment.Fragment2;
import com.valtavik.voicerecord.ui.fragment.Fragment3;
import com.valtavik.voicerecord.ui.fragment.Fragment4;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.TimeUtil;
import com.valtavik.voicerecord.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;


public class MainActivity extends AppCompatActivity implements View.OnClickListener, NoticeNotify {
    /**
     * Filled by ButterKnife.bind in onCreate and cleared in onDestroy; all four send their clicks
     * to onClick.
     */
    NavigationButton NB1;
    NavigationButton NB2;
    NavigationButton NB3;
    NavigationButton NB4;
    /**
     * The tab currently shown; it is null until the first SelectNB call, and doTabChanged relies
     * on that null to skip hiding on the first selection.
     */
    NavigationButton mCurrentButton;
    private FragmentManager mFragmentManager;
    /**
     * Returned by the version request in showUpdate, then given download options before
     * executeMission starts the flow.
     */
    private DownloadBuilder builder;


    /**
     * The context must be an Activity; any other Context fails the cast with a ClassCastException.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        KLog.d("-------woqu"+NB1.getFragment().getClass());
        KLog.d("-------woqu"+NB1.getFragment().hashCode());
        try {
            // A tab's fragment exists only after that tab was selected once, so tabs never opened
            // are skipped. The casts assume each button was initialized with the matching fragment
            // class in initFragemnt, and any exception is printed and ignored.
            if (null != NB1.getFragment()) {
                ((Fragment1) NB1.getFragment()).onRefresh();
            }
            if (null != NB2.getFragment()) {
                ((Fragment2) NB2.getFragment()).onRefresh();
            }
            if (null != NB3.getFragment()) {
                ((Fragment3) NB3.getFragment()).onRefresh();
            }
            if (null != NB4.getFragment()) {
                ((Fragment4) NB4.getFragment()).onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        KLog.d("----android.os.Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT);
        MobclickAgent.onEvent(this, "home_page");
        // Binding must happen before any NB field is used below.
        ButterKnife.bind(this);
        ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary).init();
        // The second setup matches the bar settings that onClick re-applies on every tab switch:
        // keyboard handling, dark status icons unless AppUtils reports dark status mode, and the
        // accent navigation bar color.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(AppUtils.getAppDarkStatus() != true)
                .navigationBarColor(R.color.colorAccent)
                .init();
        mFragmentManager = getSupportFragmentManager();
        // After a restore, the FragmentManager brings back the fragment that was shown, tagged
        // with the class name onSaveInstanceState stored under isRecycle. It is removed rather
        // than hidden so the fresh fragment that initFragemnt adds for the first tab does not sit
        // over a stale copy in main_container.
        if (null != savedInstanceState) {
            // 取出保存的fragment
            Fragment savedFrag = mFragmentManager.findFragmentByTag(
                    savedInstanceState.get("isRecycle").toString());
            // 使用remove 不要用hide
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(savedFrag);
            ft.commit();
        }
        // Runs after the removal is committed, so the two transactions apply in that order.
        initFragemnt();
        // Once-per-day gate: if the stored date equals today's value the check is skipped; if the
        // value is an older date or the default, the query runs. The date itself is written later
        // by checkUpload's callback or by showUpdate, not here.
        if (!SharedPreferenceUtil.getInstance(this).getString("checkUpload", "").equals(TimeUtil.getToDay())) {

            KLog.d("-------a a a a ");
            checkUpload();
        }
        // The second and third tabs are initialized but hidden, so only the first and fourth can
        // be tapped.
        NB2.setVisibility(View.GONE);
        NB3.setVisibility(View.GONE);
        initDefaultFolder(this);
        //刷新当前用户
        onScoreRefresh();
        //申请权限
        requestPermission();
    }



    /**
     * Ensures a folder named 默认文件夹 with color #fed558 exists for the current storage mode. When
     * the voice_directory preference equals voice_directory_wai, only folders whose isIspublic is
     * true count as a match; otherwise only folders where it is false count. If nothing matches,
     * one row is inserted. Once a match exists, repeat calls insert nothing.
     */
    public static void initDefaultFolder(Context mContext) {
        List<MyFolderBean> newFolders = VoiceRecordDataBase.getInstance(mContext).getFolderDao().getMyFolderBeans();
        boolean mHasDefaultFolder = false;
        if ("voice_directory_wai".equals(SharedPreferenceUtil.getInstance(mContext).getString("voice_directory"))) {
            for (final MyFolderBean myFolderBean : newFolders) {
                if (myFolderBean.isIspublic() && "#fed558".equals(myFolderBean.getFolderColor())
                        && "默认文件夹".equals(myFolderBean.getFolderName())) {
                    mHasDefaultFolder = true;
                    break;
                }
            }
        } else {
            for (final MyFolderBean myFolderBean : newFolders) {
                if (!myFolderBean.isIspublic() && "#fed558".equals(myFolderBean.getFolderColor())
                        && "默认文件夹".equals(myFolderBean.getFolderName())) {
                    mHasDefaultFolder = true;
                    break;
                }
            }
        }
        // Example: the preference is voice_directory_wai and only a folder with isIspublic false
        // is stored. The first loop finds no match, so a row whose last constructor flag is true
        // is inserted next to it.
        if (!mHasDefaultFolder) {
            if ("voice_directory_wai".equals(SharedPreferenceUtil.getInstance(mContext).getString("voice_directory"))) {
                VoiceRecordDataBase.getInstance(mContext).getFolderDao().insert(new MyFolderBean("默认文件夹", "#fed558", true, true));

            } else {
                VoiceRecordDataBase.getInstance(mContext).getFolderDao().insert(new MyFolderBean("默认文件夹", "#fed558", true, false));

            }
        }
    }

    /**
     * Each button gets its icon, label and fragment class. No fragment is created here; each one
     * is created on its first selection in doTabChanged, starting with NB1.
     */
    private void initFragemnt() {
        NB1.init(R.drawable.tab_icon_1, R.string.fragment1, Fragment1.class);
        NB2.init(R.drawable.tab_icon_tweet, R.string.fragment2, Fragment2.class);
        NB3.init(R.drawable.tab_icon_explore, R.string.fragment3, Fragment3.class);
        NB4.init(R.drawable.tab_icon_4, R.string.fragment4, Fragment4.class);
        SelectNB(NB1);
    }

    /**
     * Order matters: setSelected receives the previous button before mCurrentButton is replaced,
     * and doTabChanged gets both the old and new buttons so it can hide one and show the other.
     */
    private void SelectNB(NavigationButton nb) {
        nb.setSelected(true, mCurrentButton);
        NavigationButton oldButton = mCurrentButton;
        mCurrentButton = nb;
        doTabChanged(oldButton, mCurrentButton);
    }

    @Override
    public void onClick(View v) {
        // Every branch selects its tab and then re-applies the same bar settings.
        switch (v.getId()) {
            case R.id.NB1:
                SelectNB(NB1);
                ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(AppUtils.getAppDarkStatus() != true).navigationBarColor(R.color.colorAccent).init();
                break;
            case R.id.NB2:
                SelectNB(NB2);
                ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(AppUtils.getAppDarkStatus() != true).navigationBarColor(R.color.colorAccent).init();
                break;
            case R.id.NB3:
                SelectNB(NB3);
                ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(AppUtils.getAppDarkStatus() != true).navigationBarColor(R.color.colorAccent).init();
                break;
            case R.id.NB4:
                SelectNB(NB4);
                ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(AppUtils.getAppDarkStatus() != true).navigationBarColor(R.color.colorAccent).init();
                break;
            default:
                break;
        }
    }


    /**
     * Hides the old tab's fragment and shows the new one in a single transaction. The first time a
     * tab is selected, a fragment is created from its class name, added to main_container under
     * the button's tag and stored on the button, so later switches only call show. Reselecting the
     * current tab hides and shows the same fragment in one commit, which leaves it visible.
     */
    private void doTabChanged(NavigationButton oldButton,
                              NavigationButton newButton) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null != oldButton) {
            if (oldButton.getFragment() != null) {
                ft.hide(oldButton.getFragment());
            }
        }
        if (null != newButton) {
            if (newButton.getFragment() == null) {
                Fragment fragment = Fragment.instantiate(this,
                        newButton.getClx().getName(), null);
                ft.add(R.id.main_container, fragment, newButton.getTag());
                newButton.setFragment(fragment);
            } else {
                ft.show(newButton.getFragment());
            }
        }
        ft.commit();
    }

    @Override
    public void onNoticeArrived(NoticeBean noticeBean) {
        // A positive total shows the red dot on the fourth tab; zero or less clears it.
        NB4.showRedDot(noticeBean.getAllCount() > 0);
    }


    /**
     * 防止被杀死时，fragment错乱
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current tab's class name, which onCreate reads back as a fragment tag.
        // mCurrentButton is non-null here because initFragemnt always selects NB1 during onCreate.
        outState.putString("isRecycle", mCurrentButton.getClx().getName());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Clears the NB fields set by bind before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarDarkMode() {
        // Type 1 uses setMIUIStatusBarDarkMode, 2 uses setMeiZuDarkMode, and 3 uses the platform
        // light status bar flag. getStatusBarLightMode already applies the flag for types 2 and 3
        // while probing, so those branches apply it a second time.
        int type = getStatusBarLightMode();
        if (type == 1) {
            setMIUIStatusBarDarkMode();
        } else if (type == 2) {
            setMeiZuDarkMode(getWindow(), true);
        } else if (type == 3) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //    小米

    /**
     * MIUI V6 以上且系统版本低于 7.0
     */
    private static boolean isMiUi = false;

    static {
        // Reads a system property through the hidden SystemProperties.get by reflection. compareTo
        // is lexicographic, so for example V8 passes the V6 test, and the flag also needs an SDK
        // below 24. Any reflection failure is printed and leaves isMiUi false.
        try {
            @SuppressLint("PrivateApi")
            Class<?> classType = Class.forName("android.os.SystemProperties");
            @SuppressLint("DiscouragedPrivateApi")
            Method getMethod = classType.getDeclaredMethod("get", String.class);
            isMiUi = ((String) getMethod.invoke(classType, "ro.miui.ui.version.name")).compareTo("V6") >= 0 && Build.VERSION.SDK_INT < 24;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Flyme状态栏黑字
     *
     * @param window 当前Activity对应的Window
     * @param dark   是否开启黑字模式
     * @return 配置失败时返回false，否则返回true
     */
    public static boolean setMeiZuDarkMode(Window window, boolean dark) {

        // Returns false on SDK 24 and above without touching the window; getStatusBarLightMode
        // reads false as meaning this path does not apply.
        if (Build.VERSION.SDK_INT >= 24) {
            return false;
        }
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                @SuppressLint("BlockedPrivateApi")
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                @SuppressLint("BlockedPrivateApi")
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static constant, read with null, while the flags word lives on this
                // LayoutParams instance. Dark mode ORs the bit in and light mode ANDs with its
                // complement; for example, flags 0b0100 with bit 0b0001 become 0b0101 when dark
                // and go back to 0b0100 when not.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params take effect only once they are written back with
                // setAttributes.
                window.setAttributes(lp);
                // Reached only when both hidden fields exist; where they don't, getDeclaredField
                // throws and result stays false.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 需要MIUIV6以上，把状态栏字体及图标颜色设置为深色
     */
    private void setMIUIStatusBarDarkMode() {
        // Acts only when the static check passed. It reads the flag constant from the hidden
        // LayoutParams class and passes it as both arguments to the window's setExtraFlags; any
        // failure is printed and ignored.
        if (isMiUi) {
            Class<? extends Window> aClass = getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method method = aClass.getMethod("setExtraFlags", int.class, int.class);
                method.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取当前需要设置的类型。
     * 1：MIUI 2：Flyme 3：6.0以上 0：不需要设置
     */
    private int getStatusBarLightMode() {
        // The probing order decides the type: isMiUi is checked first, then setMeiZuDarkMode,
        // which applies its flag whenever it succeeds, then SDK 23 and above, where the light
        // status bar flag is also applied here. Below KITKAT, or when nothing matches, 0 means no
        // change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isMiUi) {
                return 1;
            } else if (setMeiZuDarkMode(getWindow(), true)) {
                return 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return 3;
            }
        }
        return 0;
    }



    /**
     * Only builds the path pic.jpg under the internal files directory; the file is neither created
     * nor checked.
     */
    public static File getSaveFile(Context context) {
        File file = new File(context.getFilesDir(), "pic.jpg");
        KLog.d("-------context.getFilesDir()" + file.getAbsolutePath());
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Fetches one UpdateBean row from Bmob asynchronously. Today's date is recorded when the
     * server code is not higher or the query fails, so later launches the same day skip the check.
     * When an update is offered, only the optional path records the date in showUpdate, so a
     * forced update is offered again on every launch.
     */
    private void checkUpload() {
        BmobQuery<UpdateBean> bmobQuery = new BmobQuery<>();
        bmobQuery.setLimit(1);
        bmobQuery.findObjects(new FindListener<UpdateBean>() {
            @Override
            public void done(List<UpdateBean> list, BmobException e) {
                if (e == null) {
                    // The server code is stored as text. For example, 12 is parsed and compared
                    // with a local versionCode of 11, which shows the update; a server code of 11
                    // or lower records today instead.
                    int lastVesionCode = Integer.parseInt(list.get(0).getLastVesionCode());
                    //后台版本号比本地版本高才弹出版本更新
                    if (lastVesionCode > AppUtils.getVersionCode(MainActivity.this)) {
                        showUpdate(list.get(0));
                    } else {
                        SharedPreferenceUtil.getInstance(MainActivity.this).putString("checkUpload", TimeUtil.getToDay());
                    }
                } else {
                    SharedPreferenceUtil.getInstance(MainActivity.this).putString("checkUpload", TimeUtil.getToDay());
                }
            }
        });
    }

    /**
     * The dialog text and download URL come from the Bmob record passed in, not from the version
     * request. The returned builder is configured and then started with this activity, and any
     * exception is printed.
     */
    private void showUpdate(UpdateBean mUpdateBean) {
        try {
            builder = AllenVersionChecker
                    .getInstance()
                    .requestVersion()
                    .setRequestUrl("https://www.baidu.com")
                    .request(new RequestVersionListener() {
                        @Override
                        public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                            // Forced: the dialog has no cancel button and cannot be dismissed, and
                            // the date is not recorded. Optional: today is recorded before the
                            // dialog appears, so declining it suppresses the prompt until the date
                            // changes.
                            if (mUpdateBean.isForceUpdate()) {
                                KLog.d("------强制更新");
                                downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                    @Override
                                    public void onShouldForceUpdate() {
                                        //强制更新时的回调
                                        forceUpdate();
                                    }
                                });
                                downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(true));


                            } else {

                                KLog.d("------强制更新非");
                                SharedPreferenceUtil.getInstance(MainActivity.this).putString("checkUpload", TimeUtil.getToDay());
                                downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(false));
                            }

                            return crateUIData(mUpdateBean);
                        }

                        @Override
                        public void onRequestVersionFailure(String message) {
                            // A request failure tells the user the app is already up to date. The
                            // date is not recorded, so the check runs again on the next launch.
                            ToastUtil.showShortToastCenter("已经是最新版本");
                        }
                    });
            builder.setForceRedownload(true);//强制重新下载apk,不管本地是否已有
            builder.setShowDownloadingDialog(true);//显示下载中对话框
            builder.setShowNotification(true);//显示下载通知
            builder.setNotificationBuilder(createCustomNotification());
            builder.setShowDownloadFailDialog(true);//下载失败提示
            builder.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel() {
                    //下载过程中点击了取消的事件
                    KLog.d("--------下载取消");
                }
            });
            builder.setReadyDownloadCommitClickListener(new CommitClickListener() {
                @Override
                public void onCommitClick() {
                    //下载开始之前弹窗点击确定的事件
                    KLog.d("--------已经下载过？");
                }
            });
            // The APK is saved under ALLEN/AllenVersionPath2 in the internal files directory, and
            // because setForceRedownload is true, a file already there is downloaded again.
            builder.setDownloadAPKPath(getFilesDir() + "/ALLEN/AllenVersionPath2");//设置自定义的下载路径
            KLog.d("-------下载路径" + (getFilesDir() + "/ALLEN/AllenVersionPath2"));
            builder.setApkName("手机录音宝");//设置下载文件名称
            builder.executeMission(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the dialog factory the library calls with its context and version bundle. The
     * message comes from the bundle's content, which crateUIData filled from the record's version
     * message. Touch-outside cancel is enabled first and turned off again for forced updates,
     * which also hide the cancel button and block cancelling.
     */
    private CustomVersionDialogListener createCustomDialogTwo(final boolean isForce) {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            TextView cancelView = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            baseDialog.setCanceledOnTouchOutside(true);
            if (isForce) {
                cancelView.setVisibility(View.GONE);
                baseDialog.setCanceledOnTouchOutside(false);
                baseDialog.setCancelable(false);
            } else {
                cancelView.setVisibility(View.VISIBLE);
            }
            textView.setText(versionBundle.getContent());
            return baseDialog;
        };
    }


    /**
     * Notification shown while downloading, with a ringtone, the app icon and fixed ticker, title
     * and text.
     */
    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.drawable.applogo)
                .setTicker("手机录音宝")
                .setContentTitle("app更新")
                .setContentText("app更新");
    }

    /**
     * @important 使用请求版本功能，可以在这里设置downloadUrl
     * 这里可以构造UI需要显示的数据
     * UIData 内部是一个Bundle
     */
    private UIData crateUIData(UpdateBean mUpdateBean) {
        // The title is fixed, while the download URL and body text come from the server record.
        UIData uiData = UIData.create();
        uiData.setTitle("发现新版本");
        uiData.setDownloadUrl(mUpdateBean.getUpdateUrl());
        uiData.setContent(mUpdateBean.getLastVesionMsg());
        return uiData;
    }

    /**
     * 强制更新
     */
    private void forceUpdate() {
    }


    /**
     * 权限申请
     */
    private void requestPermission() {
        // Requests four permissions in one call, and granting needs no action. A permanent denial
        // (never is true) opens the app's permission settings with the denied list; an ordinary
        // denial does nothing, so the request repeats on the next onCreate.
        XXPermissions.with(this)
                .permission("android.permission.READ_PHONE_STATE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            // 用户曾经勾选了不再提示权限申请，跳转到应用授权界面
                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * 刷新当前用户
     */
    private void onScoreRefresh() {
        // Skips when no user is cached. Otherwise the cached user's objectId is fetched again from
        // Bmob, and on success the result replaces the cached copy; a failed query leaves the
        // cache unchanged.
        if(SharedPreferenceUtil.getInstance(this).getCurrentUserInfo()!=null) {
            BmobQuery<UserBean> query = new BmobQuery<>();
            query.getObject(SharedPreferenceUtil.getInstance(this).getCurrentUserInfo().getObjectId(), new QueryListener<UserBean>() {
                @Override
                public void done(UserBean userBean, BmobException e) {
                    if (e == null) {
                        KLog.d("---刷新分数成功" + userBean.toString());
                        SharedPreferenceUtil.getInstance(MainActivity.this).setCurrentUserInfo(userBean);
                    }
                }
            });
        }
    }


}
