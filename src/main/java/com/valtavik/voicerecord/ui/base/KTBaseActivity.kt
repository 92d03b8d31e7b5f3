/*
 * Provides an abstract activity base that fixes the startup order and holds UI and subscription
 * state shared by subclasses. onCreate runs initWindow, inflates the layout from getLayoutId, then
 * calls initView and initData, so views exist before data setup starts. One ProgressDialog is
 * created lazily and reused across show and dismiss calls. A CompositeDisposable collects Rx
 * subscriptions until onDestroy clears them after dismissing the dialog. initBack and initTitle
 * expect the layout to contain the title_back and title_str views.
 */
package com.valtavik.voicerecord.ui.base

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valtavik.voicerecord.R
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class KTBaseActivity : AppCompatActivity() {
    private var dialog: ProgressDialog? = null
    var tipDialogBuilder: CancelOrSubmitDialog.Builder? = null
    /**
     * Lazily yields this activity; the JvmName rename keeps the generated getter from clashing on
     * the JVM with the explicit getInstance function below.
     */
    @get:JvmName("instanceLazy") val instance: KTBaseActivity by lazy {
        this
    }
    fun getInstance(): KTBaseActivity = instance
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initWindow runs before setContentView, which is where window features such as
        // requestWindowFeature have to be applied.
        initWindow()
        setContentView(getLayoutId())
        initView()
        initData()
    }

    /**
     * 布局文件ID
     */
    protected abstract fun getLayoutId(): Int

    open fun showProgressDialog(mContext: Context?, message: String = "加载中...") {
        try {
            // The context and message are used only when the dialog is first built, so a later
            // call with a different message still shows the first message.
            if (dialog == null) {
                dialog = ProgressDialog(mContext)
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setMessage(message)
            }
            if (dialog != null) {
                if (!dialog!!.isShowing) {
                    dialog!!.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun dissmissProgressDialog(mContext: Context?) {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        dissmissProgressDialog(instance)
        super.onDestroy()
        // clear disposes every held subscription but leaves the container usable, and it runs only
        // if addSubscription was called at least once.
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable!!.isDisposed) {
                mCompositeDisposable!!.clear()
            }
        }
    }

    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * 添加订阅
     */
    open fun addSubscription(disposable: Disposable?) {
        // The container is created on the first add, and a null disposable is ignored.
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = CompositeDisposable()
        }
        if (disposable != null) {
            this.mCompositeDisposable!!.add(disposable)
        }
    }

    /**
     * 初始化控件
     */
    protected abstract fun initView();

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 初始化window
     */
    protected open fun initWindow() {
    }
    /**
     * 初始化返回键
     */
    protected open fun initBack() {
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            finish()
        }
    }
    /**
     * 初始化标题
     */
    protected open fun initTitle(str: String?) {
        val titleStr = findViewById<TextView>(R.id.title_str)
        titleStr.text = str
    }

    open fun showTipDialog(title: String?, content: String?) {
        // Each call builds a fresh builder and replaces the stored one; the single positive button
        // only dismisses the dialog.
        tipDialogBuilder = CancelOrSubmitDialog.Builder(instance)
        tipDialogBuilder!!.setMessageStr(content)
        tipDialogBuilder!!.setTitle(title)
        tipDialogBuilder!!.setPositiveButton("确定", DialogInterface.OnClickListener { di, _ -> di.dismiss() })
        tipDialogBuilder!!.create().show()
    }
}
