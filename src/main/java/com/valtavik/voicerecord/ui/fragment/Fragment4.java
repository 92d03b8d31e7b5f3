/*
 * Drives the user page: it shows the cached user's name and VIP score and turns row clicks into
 * login, logout, web pages, sharing, clipboard copying and VIP-gated features. initView is the one
 * routine that maps cached state from SharedPreferenceUtil onto the views. It runs when the view
 * is created, on onRefresh, after a manual refresh stores a freshly fetched UserBean, and on every
 * RxBus REFRESH_MINEPAGE event. Clicks reach onClick through Fragment4$$ViewBinder, so views must
 * be bound before initView writes to them. The dialog styles mTextInfo and mBtInfo and the intent
 * field are shared by several handlers.
 */
package com.valtavik.voicerecord.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.VipScoreCalculateAndTurnHelper;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.ui.activity.AboutActivity;
import com.valtavik.voicerecord.ui.activity.AdActivity;
import com.valtavik.voicerecord.ui.activity.LoginActivity;
import com.valtavik.voicerecord.ui.activity.PicToTextActivity;
import com.valtavik.voicerecord.ui.activity.VoiceSettingActivity;
import com.valtavik.voicerecord.ui.activity.WebViewX5Activity;
import com.valtavik.voicerecord.ui.activity.XFTingXieActivity;
import com.valtavik.voicerecord.ui.base.BaseFragment;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 我的界面
 */

public class Fragment4 extends BaseFragment {

    //分享文字
    private final String shareContent = "记住您每一位亲友的重要日子 https://a.app.qq.com/o/simple.jsp?pkgname=com.valtavik.voicerecord";

    /**
     * Filled by the binder in onCreateView and set to null on unbind; they are package-private so
     * the binder can assign them.
     */
    TextView txt_user;
    ImageView img_vip;
    TextView txt_score;
    ImageView img_refresh;
    RelativeLayout lin_tingxie;
    RelativeLayout lin_ocr;

    private String mParam1;
    private String mParam2;

    /**
     * Set by initView from the cache each time a logged-in user is rendered.
     */
    UserBean mCurrentUserBean;
    CancelOrSubmitDialog.Builder builder;

    ClipboardManager cm;
    ClipData mClipData;
    /**
     * Both objects are created together the first time either dialog method runs, so the dialog
     * code checks only mTextInfo before using mBtInfo.
     */
    TextInfo mTextInfo, mBtInfo;

    /**
     * intent is reused by several click paths, including the dialog and helper callbacks, so each
     * path builds a new Intent into it before starting an activity.
     */
    Intent launchIntent, intent;
    //微信
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    private Animation mAnimation;//旋转动画
    /**
     * Time of the last accepted refresh click, 0 until the first one; it drives both the 60-second
     * throttle and the minimum spin time in onBtRefresh.
     */
    private long mAnimationStartTime;
    CancelOrSubmitDialog.Builder adBuilder;
    //积分vip奖励计算
    VipScoreCalculateAndTurnHelper mVipScoreCalculateAndTurnHelper;


    public Fragment4() {
        // Required empty public constructor
    }


    /**
     * Arguments stored under ARG_PARAM1 and ARG_PARAM2 are read back in onCreate; a Bundle
     * survives the system recreating the fragment, where constructor parameters would not.
     */
    public static Fragment4 newInstance(String param1, String param2) {
        Fragment4 fragment = new Fragment4();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Re-renders from the local cache only; no network fetch is made.
     */
    public void onRefresh() {
        KLog.d("--------刷新");
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment4, container, false);
        // Binding must come before initView, because initView writes to the bound view fields.
        ButterKnife.bind(this, view);
        initView();
        // Subscribes once for each view creation and hands the Disposable to BaseFragment through
        // addSubscription.
        initSaveRxBus();
        return view;
    }

    private void initView() {
        // Each getCurrentUserInfo call reads the cache again; a null result means no user is
        // logged in.
        if(SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo()==null){
            //还没有登录
            txt_user.setText("点击登录");
            img_vip.setVisibility(View.GONE);
            img_refresh.setVisibility(View.GONE);
        }else{
            //已经登录
                mCurrentUserBean = SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo();
            // A positive score shows the badge and the number, for example a score of 15 gives the
            // text "积分:(15)".
            if(SharedPreferenceUtil.getInstance(getActivity())
                    .getCurrentUserInfo().getVipScore()>0){
                img_vip.setVisibility(View.VISIBLE);
                img_refresh.setVisibility(View.VISIBLE);
                txt_score.setText("积分:("+SharedPreferenceUtil.getInstance(getActivity())
                        .getCurrentUserInfo().getVipScore()+")");
            }else{
                // A zero or negative score is displayed as 0, and the UserBean object returned by
                // the cache gets its score set to 0.
                txt_score.setText("积分:("+0+")");
                img_vip.setVisibility(View.GONE);
                img_refresh.setVisibility(View.VISIBLE);

                //本地积分置为0
                SharedPreferenceUtil.getInstance(getActivity())
                        .getCurrentUserInfo().setVipScore(0);
            }
            KLog.d("---------mCurrentUserBean"+mCurrentUserBean.toString());

            // Falls back to the username when the nickname is null or empty.
            if(TextUtils.isEmpty(mCurrentUserBean.getNickname())){
                txt_user.setText(mCurrentUserBean.getUsername());
            }else{
                txt_user.setText(mCurrentUserBean.getNickname());
            }

        }
        // This runs last, so when the VIP feature flag is off it overrides the visibility set
        // above and hides the score, badge, refresh button and both VIP rows, whatever the login
        // state.
        if(!SharedPreferenceUtil.getInstance(getActivity()).getIs_start_vip_function()){
            txt_score.setVisibility(View.GONE);
            img_vip.setVisibility(View.GONE);
            img_refresh.setVisibility(View.GONE);
            lin_tingxie.setVisibility(View.GONE);
            lin_ocr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping mAnimation here means the next accepted refresh click loads it again.
        if(mAnimation!=null){
            mAnimation.cancel();
            mAnimation = null;
        }
        if(img_refresh!=null){
            img_refresh.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Dispatches by view id; every listener attached by the binder calls here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_refresh:
                //刷新按钮
                //自行设置一个最快点击时间
                if(mAnimationStartTime!=0 && mAnimationStartTime+1000*60>System.currentTimeMillis()){
                    ToastUtil.showShortToast("已经刷新过了！");
                }else{
                    if(mAnimation==null){
                        mAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.refresh_anim);
                    }
                    // The start time is recorded before the fetch, so the callback can measure how
                    // long the spin has lasted.
                    mAnimationStartTime = System.currentTimeMillis();
                    img_refresh.startAnimation(mAnimation);
                    onBtRefresh();
                }
                break;
            case R.id.lin_user:
                // With no cached user the login screen opens; otherwise the ad prompt is shown.
                if(SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo()==null){
                    LoginActivity.start(getActivity());
                }else{
                    getScoreLookAd();
                }
                
                break;
            case R.id.loginout:
                //退出登陆
                loginOut();
                break;
            case R.id.lin_provicy:
                //隐私政策
                WebViewX5Activity.start(getActivity(),
                        "隐私政策","file:///android_asset/privacy_policy.html");
                break;
            case R.id.lin_user_agreement:
                //用户协议
                WebViewX5Activity.start(getActivity(),
                        "用户协议","file:///android_asset/user.html");
                break;
            case R.id.lin_voice_set:
                //语音设置
                VoiceSettingActivity.start(getActivity());
                break;
            case R.id.lin_wx:
                //微信号复制
                wxNumCopy();
                break;
            case R.id.lin_share:
                //分享
                shareApp();

                break;
            case R.id.lin_about_me:
                //关于我
                intent = new Intent(getActivity(), AboutActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.lin_tingxie:
                //听写
                MobclickAgent.onEvent(getActivity(),"click_voice_2_text");
                // Type 1 opens dictation; startVipModule treats any other value as OCR.
                startVipModule(1);
                break;
            case R.id.lin_ocr:
                //识字
                MobclickAgent.onEvent(getActivity(),"click_pic_2_text");
                startVipModule(2);
                break;
            default:
                break;
        }
    }
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Always returns the same path in the app's internal files directory, so each writer replaces
     * the previous picture.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 手动点击刷新
     */
    private void onBtRefresh(){
        // Fetches the cached user's record by objectId with Bmob; the result arrives
        // asynchronously in done().
        if(SharedPreferenceUtil.getInstance(getActivity())
                .getCurrentUserInfo()!=null){
            BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
            bmobQuery.getObject(SharedPreferenceUtil.getInstance(getActivity())
                    .getCurrentUserInfo().getObjectId(), new QueryListener<UserBean>() {
                @Override
                public void done(UserBean mUserBean, BmobException e) {
                    long length = 0;
                    // A reply within 1500 ms of the click keeps the spin going 1000 ms longer so
                    // it stays visible; a reply at 400 ms stops it near 1400 ms, and a reply at
                    // 2000 ms stops it at once.
                    if(mAnimationStartTime+1500>System.currentTimeMillis()){
                        length = 1000;
                    } else {
                        length = 0;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Null checks are needed because onPause may have cleared the
                            // animation or unbinding may have cleared the view before this runs.
                            if(mAnimation!=null){
                                mAnimation.cancel();
                            }
                            if(img_refresh!=null){
                                img_refresh.clearAnimation();
                            }
                        }
                    }, length);

                    // On success the cache is replaced before initView, so the re-render shows the
                    // fetched score; on error the cache is left as it was.
                    if(e==null){
                        KLog.d("---刷新成功"+mUserBean.toString());
                        SharedPreferenceUtil.getInstance(getActivity())
                                .setCurrentUserInfo(mUserBean);
                        initView();
                    }else{
                        ToastUtil.showLongToast("服务器繁忙请稍后再试！");
                    }
                }
            });
        }else{
            ToastUtil.showLongToast("你还没有登录！请先登录！");
            // The refresh button is hidden because there is no user to refresh.
            img_refresh.setVisibility(View.GONE);
        }
    }
    //复制微信号并提示打开微信
    private void wxNumCopy(){
        try {
            // The clipboard copy and the dialog share one try, so any failure is only logged.
            cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            mClipData = ClipData.newPlainText("Label", "wx_demo_id");
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);

            if(mTextInfo==null){
                mTextInfo = new TextInfo();
                mBtInfo = new TextInfo();
            }
            mTextInfo.setFontColor(getResources().getColor(R.color.bottom_dialog_text_color));
            mBtInfo.setFontColor(getResources().getColor(R.color.txt_maincolor_bt));

            // The null cancel text leaves only the OK button; its listener tries to open the app
            // named by PACKAGE_WECHAT.
            MessageDialog.show((AppCompatActivity) getActivity(), "提示"
                    , "微信号已复制（wx_demo_id），打开微信直接添加"
                    , "知道了", null).setTitleTextInfo(mTextInfo).setMessageTextInfo(mTextInfo)
                    .setButtonPositiveTextInfo(mBtInfo).setButtonOrientation(1)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            try {
                                // If the package is not installed the launch intent is null,
                                // launchIntent.getComponent throws, and the catch leaves the user on the
                                // dialog.
                                launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(PACKAGE_WECHAT);
                                // The component comes from the package's own launch intent,
                                // wrapped in a MAIN/LAUNCHER intent with NEW_TASK so the app
                                // starts in its own task.
                                intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(launchIntent.getComponent());
                                startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return false;
                        }
                    }).setOkButtonDrawable(R.drawable.my_button_doalog_miui_green)
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            return false;
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //退出登陆
    private void loginOut(){
        // Logging out requires a cached user; otherwise only a centered toast is shown.
        if(SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo()==null){
            ToastUtil.showShortToastCenter("你还没有登录！请先登录！");
        }else{
            if(mTextInfo==null){
                mTextInfo = new TextInfo();
                mBtInfo = new TextInfo();
            }
            mTextInfo.setFontColor(getResources().getColor(R.color.bottom_dialog_text_color));
            mBtInfo.setFontColor(getResources().getColor(R.color.txt_maincolor_bt));

            MessageDialog.show((AppCompatActivity) getActivity(), "提示"
                    , "是否退出登录？"
                    , "确定", "取消").setTitleTextInfo(mTextInfo).setMessageTextInfo(mTextInfo)
                    .setButtonPositiveTextInfo(mBtInfo).setButtonOrientation(1)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The cached user is removed before LoginActivity starts, so the login
                            // screen sees a logged-out state.
                            SharedPreferenceUtil.getInstance(getActivity()).removeCurrentUserInfo();
                            ToastUtil.showLongToastTop("退出登录成功！");
                            //返回登陆界面
                            LoginActivity.start(getActivity());
                            return false;
                        }
                    }).setOkButtonDrawable(R.drawable.my_button_doalog_miui_red)
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            return false;
                        }
                    });
        }
    }

    //分享应用
    private void shareApp(){
        // Sends shareContent as plain text straight to a named share activity inside the app with
        // this package, skipping the system chooser.
        if (isInstallApp(getActivity(), "com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", shareContent);
            // The text is also put under the "Kdescription" extra key, alongside the standard
            // EXTRA_TEXT key.
            intent.putExtra("Kdescription", shareContent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);

        } else {
            ToastUtil.showShortToast("您需要安装微信客户端");
        }
    }

    /**
     * Scans the installed-package list for an exact package-name match and stops at the first hit;
     * an empty or null list gives false. packageName must not be null, since equals is called on
     * it.
     */
    public boolean isInstallApp(Context context, String packageName){

        boolean isInstallApp = false;
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        if(packageInfos != null){
            for (int i = 0; i < packageInfos.size(); i++){
                PackageInfo packageInfo = packageInfos.get(i);
                if(packageName.equals(packageInfo.packageName)){
                    isInstallApp = true;
                    break;
                }
            }
        }
        return isInstallApp;
    }

    //使用积分勾引获取vip看广告积分
    private void getScoreLookAd(){
        // A new builder is made on each call; the positive button closes the dialog before opening
        // AdActivity.
        adBuilder = new CancelOrSubmitDialog.Builder(getActivity());
        adBuilder.setMessageStr("是否立即看广告赚取积分？");
        adBuilder.setTitle("提示");
        adBuilder.setPositiveButton("马上去", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                AdActivity.start(getActivity());
            }
        });

        adBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adBuilder.create().show();

    }

    //刷新
    private void initSaveRxBus(){
        // Each REFRESH_MINEPAGE string posted on the bus re-runs initView; the payload is only
        // logged.
        final Disposable mDisposable = RxBus.getDefault().toObservable(RxCodeConstants.REFRESH_MINEPAGE, String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        KLog.d("------rxBus触发时间监听"+s);
                        // An exception escaping accept would end the subscription and go to
                        // RxJava's error handling, so it is caught here to keep later refresh
                        // events arriving.
                        try{
                            initView();
                        }catch (Exception e){
                            KLog.e("------异常刷新");
                            e.printStackTrace();
                        }
                    }
                });
        //将非Flowable的订阅关系存入CompositeDisposable中集中管理
        addSubscription(mDisposable);
    }

    /**
     * 按类型计算积分并解锁对应的vip模块
     * @param type 1为听写，其他为识字
     */
    private void startVipModule(int type){
        // Both branches build the helper with the same arguments and differ only in the activity
        // that trunPage launches.
        if(type==1){
            //听写
            mVipScoreCalculateAndTurnHelper = new VipScoreCalculateAndTurnHelper(getActivity()
                    , 2, new VipScoreCalculateAndTurnHelper.TurnPageListener() {
                @Override
                public void trunPage() {
                    //unlock
                    intent = new Intent(getActivity(), XFTingXieActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }
        else{
            //识字
            mVipScoreCalculateAndTurnHelper = new VipScoreCalculateAndTurnHelper(getActivity()
                    , 2, new VipScoreCalculateAndTurnHelper.TurnPageListener() {
                @Override
                public void trunPage() {
                    //unlock
                    intent = new Intent(getActivity(), PicToTextActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }
        // The helper is stored in a field and started after construction; the VIP activity opens
        // only if the helper calls trunPage.
        mVipScoreCalculateAndTurnHelper.startCalculateScore();
    }
}
