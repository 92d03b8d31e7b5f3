package com.valtavik.voicerecord.ui.activity;

import android.view.ViewGroup;

import com.valtavik.voicerecord.MainActivity;
import com.valtavik.voicerecord.MyApplication;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.interfases.DialogListener;
import com.valtavik.voicerecord.javabean.ConstantBean;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.widget.UserAgreementDialog;

import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxSplashListener;
import cn.net.dalralor.adsdk.ad.NxSplash;

/**
 * 启动页。首次运行先征得用户同意（isUsed），然后展示开屏广告，之后进入首页；
 * 被 MyApplication 在后台超过3分钟后重新打开时（任务里已有页面），广告结束后直接关闭，回到原来的页面。
 */
public class WelcomActivity extends MyBaseActivity {

    private NxSplash splash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        // The agreement is asked only on a cold start; a warm start goes straight to the splash
        // ad.
        if (isTaskRoot() && !SharedPreferenceUtil.getInstance(mContext).getBoolean("isUsed")) {
            showUserAgreementDialog();
        } else {
            showSplash();
        }
    }

    @Override
    protected void initData() {
    }

    private void showUserAgreementDialog() {
        final UserAgreementDialog dialog = new UserAgreementDialog(mContext);
        dialog.setDialogListener(new DialogListener() {
            @Override
            public void LeftClickListener() {
                // 不同意：退出应用
                dialog.dismiss();
                finish();
            }

            @Override
            public void RightClickListener() {
                dialog.dismiss();
                // Saved before the SDKs start, so the dialog is not asked again and the SDKs start
                // only after consent.
                SharedPreferenceUtil.getInstance(mContext).putBoolean("isUsed", true);
                ((MyApplication) getApplication()).initSdk();
                showSplash();
            }

            @Override
            public void OtherClickListener(int position) {
                // Position 1 opens the user agreement and 2 the privacy policy; any other position
                // does nothing.
                if (position == 1) {
                    WebViewX5Activity.start(mContext, "用户协议", "file:///android_asset/user.html");
                } else if (position == 2) {
                    WebViewX5Activity.start(mContext, "隐私政策", "file:///android_asset/privacy_policy.html");
                }
            }
        });
        dialog.show();
    }

    /**
     * 开屏广告：在 splash_container 中展示，广告关闭/跳过/出错时调用 next()。
     */
    private void showSplash() {
        splash = new NxSplash(this, (ViewGroup) findViewById(R.id.splash_container), "YOUR_SPLASH_PLACE_ID", new INxSplashListener() {
            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads, with no further wait.
                splash.show();
            }

            @Override
            public void onAdClosed() {
                next();
            }

            // The countdown is not shown by this screen.
            @Override
            public void onAdTick(int seconds) {
            }

            @Override
            public void onAdSkip() {
                next();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onError(AdError error) {
                // 可能来自计时线程
                runOnUiThread(WelcomActivity.this::next);
            }
        });
        splash.load();
    }

    /**
     * 冷启动进入首页；热启动（不是任务的根页面）直接回到原来的页面。只走一次（广告可能多次报关闭）。
     */
    private void next() {
        // finish() below marks the activity as finishing, so a later close, skip or error returns
        // here.
        if (isFinishing()) return;
        // Fired without waiting; the result usually arrives after this screen is gone and only
        // affects later screens.
        readVipSwitch();
        // Checked before finish(): only a cold start opens the home screen.
        if (isTaskRoot()) {
            MainActivity.start(mContext);
        }
        finish();
    }

    /** 付费入口开关：云端 ConstantBean 的 isStartVip 为 "true" 时打开积分功能，否则关闭；读不到时保持原值。 */
    private void readVipSwitch() {
        new BmobQuery<ConstantBean>().findObjects(new FindListener<ConstantBean>() {
            @Override
            public void done(List<ConstantBean> list, BmobException e) {
                // Only the first ConstantBean row is read; parseBoolean treats anything other than
                // "true" (any case) as off.
                if (e == null && !list.isEmpty()) {
                    // The application context lets the write succeed after this activity has
                    // finished.
                    SharedPreferenceUtil.getInstance(getApplicationContext())
                            .setIs_start_vip_function(Boolean.parseBoolean(list.get(0).isStartVip()));
                }
            }
        });
    }
}
