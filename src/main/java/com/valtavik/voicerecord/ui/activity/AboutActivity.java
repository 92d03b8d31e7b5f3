package com.valtavik.voicerecord.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.util.AppUtils;

/**
 * 关于我们：应用名称和版本。
 */
public class AboutActivity extends MyBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // Dark status-bar icons only when the app is not in dark mode.
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        initBack();
        initTitle("关于我们");
    }

    @Override
    protected void initData() {
        // If the lookup fails the name stays empty and the version code is still shown.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_version)).setText("版本 " + versionName + "（" + AppUtils.getVersionCode(this) + "）");
    }
}
