package com.valtavik.voicerecord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.util.AppUtils;

/**
 * 网页页面：标题栏 + WebView，打开传入的地址（目前都是 assets 里的本地页面）。
 */
public class WebViewX5Activity extends MyBaseActivity {
    private WebView webView;

    /**
     * Both extras are read back: title becomes the header and url is loaded in initData.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewX5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        initBack();
        initTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
