/*
 * An abstract base activity that fixes the start-up order: initWindow, setContentView with
 * getLayoutId, ButterKnife binding, then initView and initData. Subclasses call the title helpers,
 * which expect the layout to contain the shared title-bar ids. One progress dialog and one
 * CompositeDisposable of Rx subscriptions are created lazily. onDestroy unbinds the views,
 * dismisses the dialog and clears the subscriptions. Two helpers build CancelOrSubmitDialog
 * prompts: a one-button notice and a network prompt that closes the activity whichever button is
 * pressed.
 */
package com.valtavik.voicerecord.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class MyBaseActivity extends AppCompatActivity {
    public Context mContext;
    public TextView title_right;
    public ImageView title_right_img;

    CancelOrSubmitDialog.Builder tipDialogBuilder;

    CancelOrSubmitDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so window features requested in an override still take
        // effect.
        initWindow();
        mContext = this;
        setContentView(getLayoutId());
        // Binding happens after the layout is set, so the annotated views exist by the time
        // initView and initData run.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    protected void initBack() {
        // The layout must contain base_title_bak, or findViewById returns null and this call
        // throws.
        findViewById(R.id.base_title_bak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 标题
     *
     * @param title
     */
    protected void initTitle(String title) {
        TextView textView = findViewById(R.id.base_title_text);
        textView.setText(title);
    }

    /**
     * 右侧标题文字
     *
     * @param title
     */
    protected void initTitleRight(String title) {
        title_right = findViewById(R.id.title_right);
        title_right.setText(title);
        title_right.setVisibility(View.VISIBLE);
    }

    /**
     * This switches the right-hand slot from text to an icon by hiding the text view and showing
     * the image view.
     */
    protected void initTitleRightImage(int ico) {
        title_right = findViewById(R.id.title_right);
        title_right_img = findViewById(R.id.title_right_img);
        title_right.setVisibility(View.GONE);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(ico);
    }


    /**
     * 窗口设置
     */
    protected void initWindow() {
    }


    /**
     * 提供视图资源
     *
     * @return 资源文件ID
     */
    protected abstract int getLayoutId();

    /**
     * 创建视图
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initData();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Any progress dialog still showing is dismissed before the activity is torn down.
        dissmissProgressDialog(mContext);
        super.onDestroy();
        // clear() disposes every added subscription but leaves the container reusable. isDisposed
        // therefore stays false, and the check only guards the null case.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
    }

    private ProgressDialog dialog;

    public void showProgressDialog(Context context) {
        try {
            // The dialog is built once, with the first context passed in, and then reused. A call
            // while it is already showing does nothing.
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("加载中...");
            }
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // Failures while creating or showing the dialog are printed and swallowed, so callers
            // never see them.
            e.printStackTrace();
        }
    }

    public void dissmissProgressDialog(Context context) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CompositeDisposable mCompositeDisposable;

    public void addSubscription(Disposable disposable) {
        // The container is created on the first subscription, which is why onDestroy has to check
        // it for null.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }


    public void showTipDialog(String title,String message) {


        // A fresh builder is made on each call, so every call shows a new dialog.
        tipDialogBuilder = new CancelOrSubmitDialog.Builder(mContext);
        tipDialogBuilder.setMessageStr(message);
        tipDialogBuilder.setTitle(title);
        tipDialogBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        tipDialogBuilder.create().show();


    }



    protected void showNetWorkDialog() {

        builder = new CancelOrSubmitDialog.Builder(this);
        builder.setMessageStr("请打开网络连接");
        builder.setTitle("提示");
        // Both buttons finish this activity. The positive one first opens the system wireless
        // settings screen.
        builder.setPositiveButton("马上去", (dialog, which) -> {
            dialog.dismiss();
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            finish();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            finish();

        });

        builder.create().show();
    }




}
