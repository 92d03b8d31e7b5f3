/*
 * Demonstrates coroutine-based requests inside an activity. A button tap starts a coroutine on the
 * main-thread scope, which runs two suspending string requests concurrently and logs both results.
 * A private launch helper runs a block on the IO dispatcher and maps the exceptions it catches to
 * toast messages, then calls onFinally. The click handler and the helper share one scope, which
 * onDestroy cancels.
 */
package com.valtavik.voicerecord.kthttps

import android.util.Log
import android.widget.Button
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.JsonSyntaxException
import com.orhanobut.logger.Logger
import com.valtavik.voicerecord.R
import com.valtavik.voicerecord.ui.base.KTBaseActivity
import com.valtavik.voicerecord.util.AppUtils
import com.zhouzi.retrofit.http.CodeException
import com.zhouzi.retrofit.http.showToast
import java.io.IOException
import java.net.ConnectException
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException

class KotlinHttpsActivity : KTBaseActivity() {
    /**
     * Bound to Dispatchers.Main, so coroutines started here resume on the UI thread until
     * onDestroy cancels the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    override fun initView() {
        Log.d("------", "进来了")
        initBack()
        initTitle("kotlin  https  Test")
        findViewById<Button>(R.id.bt_test).setOnClickListener {
            Log.d("------", "？？？？？")
            Logger.d("-----launch-主线程" + Thread.currentThread().name)
            coroutineScope.launch {
                Logger.d("-----launch-开始")
                try {
                    // Both async calls start before either await, so the two requests overlap and
                    // the total wait is about the 1000 ms delay of the first request rather than
                    // the sum of both.
                    val deferred1 = async { suspendingRequestUser1() }
                    val deferred2 = async { suspendingRequestUser2() }
                    // Results are awaited in order, so request 2 is logged only after request 1
                    // has finished, even though request 2 completed earlier.
                    Logger.d("-----launch-请求接口返回" + deferred1.await())
                    Logger.d("-----launch-请求接口返回" + deferred2.await())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Dispatchers.Main dispatches the launch body instead of running it inline, so this
            // log usually appears before the coroutine's own logs.
            Logger.d("-----launch-协程外面")
        }
    }

    /**
     * The 1000 ms delay suspends on the IO dispatcher without blocking the main thread, then the
     * block returns the fixed string.
     */
    private suspend fun suspendingRequestUser1(): String = withContext(Dispatchers.IO) {
        delay(1000)
        Logger.d("-----launch-挂起函数1")
        "返回的数据1"
    }

    /**
     * Has no delay, so it returns as soon as the IO dispatcher runs it.
     */
    private suspend fun suspendingRequestUser2(): String = withContext(Dispatchers.IO) {
        Logger.d("-----launch-挂起函数2")
        "返回的数据2"
    }

    /**
     * 协程方式
     * @param start 请求开始回调
     * @param block 请求挂起函数   需要运行在io线程中
     * @param error 统一请求错误回调
     * @param onFinally 请求完成回调
     */
    private fun launch(
        start: (() -> Unit)? = null,
        block: suspend () -> Unit,
        error: ((HttpException) -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ): Job {
        return coroutineScope.launch {
            try {
                // Only the block runs on IO; the catch branches and toasts below run back on the
                // main dispatcher.
                withContext(Dispatchers.IO) {
                    block()
                }
            } catch (e: Exception) {
                val context = getInstance()
                Logger.d(e)
                when (e) {
                    is CodeException -> {
                        // A CodeException is rethrown rather than shown as a toast; the finally
                        // block still calls onFinally before the exception propagates.
                        throw IllegalStateException(e.toString())
                    }
                    is ConnectException -> showToast(
                            context,
                            "网络连接失败：请检查您的网络后重试\n详细信息：${e.message}"
                    )
                    is HttpException -> when (e.code()) {
                        // The status code selects the message: 500 and 404 have their own texts,
                        // and any other code falls to the generic one.
                        500 -> showToast(
                                context,
                                "网络连接失败：服务器异常，请稍后再试\n错误码：${e.code()}\n详细信息：${e.message()}"
                        )
                        404 -> showToast(
                                context,
                                "网络连接失败：您所请求的资源无法找到\n错误码：${e.code()}\n详细信息：${e.message()}"
                        )
                        else -> showToast(
                                context,
                                "网络连接失败：网络异常，请稍后再试\n错误码：${e.code()}\n详细信息：${e.message()}"
                        )
                    }
                    is NoSuchFileException -> {
                        showToast(context, "文件不存在")
                    }
                    is IOException -> {
                        // An IOException that is not a ConnectException or NoSuchFileException is
                        // only printed, with no toast; those two are matched first because they
                        // are also IOExceptions.
                        e.printStackTrace()
                    }
                    is JSONException -> showToast(context, "数据错误：服务器数据异常\n详细信息：${e.message}")
                    is JsonSyntaxException -> showToast(
                            context,
                            "数据错误：服务器数据异常\n详细信息：${e.message}"
                    )
                    else -> showToast(context, "未知错误：未知原因错误\n详细信息：${e.message}")
                }
            } finally {
                // Runs after success, after a handled error, after the rethrow and after
                // cancellation.
                onFinally?.invoke()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops in-flight requests, so no logs or toasts come from a
        // destroyed activity.
        this.coroutineScope.cancel()
    }

    override fun initData() {
    }

    override fun initWindow() {
        super.initWindow()
        // Dark status-bar icons are used only when AppUtils.getAppDarkStatus() returns false.
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppUtils.getAppDarkStatus())
                .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kt_https
    }
}
