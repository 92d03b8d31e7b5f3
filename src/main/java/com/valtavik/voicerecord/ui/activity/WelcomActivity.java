package com.valtavik.voicerecord.ui.activity;

import com.valtavik.voicerecord.MainActivity;
import com.valtavik.voicerecord.MyApplication;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.interfases.DialogListener;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.widget.UserAgreementDialog;

/**
 * 启动页。首次运行先征得用户同意（isUsed），之后进入首页；
 * 被 MyApplication 在后台超过3分钟后重新打开时（任务里已有页面）直接关闭，回到原来的页面。
 */
public class WelcomActivity extends MyBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        if (isTaskRoot() && !SharedPreferenceUtil.getInstance(mContext).getBoolean("isUsed")) {
            showUserAgreementDialog();
        } else {
            next();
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
                SharedPreferenceUtil.getInstance(mContext).putBoolean("isUsed", true);
                ((MyApplication) getApplication()).initSdk();
                next();
            }

            @Override
            public void OtherClickListener(int position) {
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
     * 开屏广告位：广告接入后在 splash_container 中展示，并在广告关闭/跳过/出错时再调用这里。
     * 冷启动进入首页；热启动（不是任务的根页面）直接回到原来的页面。
     */
    private void next() {
        if (isTaskRoot()) {
            MainActivity.start(mContext);
        }
        finish();
    }
}
