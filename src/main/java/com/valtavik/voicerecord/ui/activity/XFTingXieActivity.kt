/*
 * Runs a live dictation screen where the start/pause button opens or closes a cloud speech
 * recognition session on the microphone, and a 60-second countdown runs only while a session is
 * listening. Recognizer callbacks pass each result fragment to printResult, which stores it by
 * session and fragment number and rewrites the text box from every stored fragment. setParam must
 * run before each startListening, because it clears and reapplies every recognizer parameter,
 * including the accent and endpoint timeouts read from shared preferences. A Handler message with
 * what 1 runs executeStream, which feeds a bundled wav file to the recognizer instead of the
 * microphone.
 */
package com.valtavik.voicerecord.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.msc.util.DataUtil
import com.noober.background.drawable.DrawableCreator
import com.orhanobut.logger.Logger
import com.valtavik.voicerecord.R
import com.valtavik.voicerecord.ui.base.KTBaseActivity
import com.valtavik.voicerecord.util.AppUtils
import com.valtavik.voicerecord.util.CountDownTimerForAllUtil
import com.valtavik.voicerecord.util.FucUtil
import com.valtavik.voicerecord.util.JsonParser
import com.valtavik.voicerecord.util.SharedPreferenceUtil

import kotlinx.android.synthetic.main.activity_tingxie.*

import org.json.JSONException
import org.json.JSONObject

class XFTingXieActivity : KTBaseActivity() {
    /**
     * Created in initView and used with !! everywhere, so every other method assumes initView has
     * already run.
     */
    private var mIat: SpeechRecognizer? = null
    private val buffer = StringBuffer()

    private var cyclic = false // 音频流识别是否循环调用

    /**
     * Keys are "session-sn" and values are fragment text; the linked map keeps insertion order,
     * which sets the order of the rebuilt text.
     */
    private val mIatResults = LinkedHashMap<String, String>()
    private var session = 0 // each session numbers its fragments (sn) from one
    private val language = "zh_cn" // 识别语言

    private lateinit var languageEntries: Array<String>
    private lateinit var languageValues: Array<String>
    private val mEngineType = "cloud" // 引擎类型
    private val resultType = "json" // 结果内容数据格式
    var mCountDownTimerUtils: CountDownTimerForAllUtil? = null // 倒计时
    /**
     * 60 * 1 * 1000 = 60000 ms, which initData shows as "剩余时长:60'".
     */
    var millisUntilFinishedTime: Long = (60 * 1 * 1000).toLong()
    /**
     * Holds the return code of the latest startListening call, from either click or executeStream.
     */
    var startResult: Int = 0
    var isStarting = false //语音正在录入中
    override fun getLayoutId(): Int {
        return R.layout.activity_tingxie
    }

    override fun initWindow() {
        super.initWindow()
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init()
    }


    override fun initView() {

        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID")
        initBack()
        initTitle("实时语音转换")
        // The listener only shows an error dialog on a failed init code; mIat is still assigned,
        // so later calls still go to this recognizer.
        mIat = SpeechRecognizer.createRecognizer(instance, InitListener { code ->
            if (code != ErrorCode.SUCCESS) {
                showTipDialog("错误", "初始化错误，请稍后再试，或联系客服")
            }
        })
    }

    override fun initData() {
        languageEntries = resources.getStringArray(R.array.iat_language_entries)
        languageValues = resources.getStringArray(R.array.iat_language_value)
        txt_times.text = "剩余时长:" + millisUntilFinishedTime / 1000 + "'"
    }

    /**
     * Also called by the countdown timer's callback in startTime, so the timer can close a session
     * the same way a tap does.
     */
    fun click(v: View?) {
        when (v?.id) {
            // While isStarting is true a tap pauses: it stops listening, pauses the countdown and
            // stops the audio view animation.
            R.id.rel_start_pause -> if (isStarting) {
                text_start_pause.text = "继续"
                mIat!!.stopListening()
                isStarting = !isStarting
                stopTime()
                audioview.stop()
            } else {
                audioview.resume()
                text_start_pause.text = "暂停"
                isStarting = !isStarting
                // A new session number keeps this session's keys apart from earlier ones, so sn
                // values that start again at 1 don't overwrite text from before a pause.
                session++
                setParam()
                startResult = mIat!!.startListening(mRecognizerListener)
                // isStarting was already flipped before this check, so a failed start clears it
                // again, as no session is running.
                if (startResult != ErrorCode.SUCCESS) {
                    showTipDialog("错误", "出现错误，请稍后再试，或联系客服")
                    text_start_pause.text = "开始"
                    isStarting = false
                } else {
                    startTime()
                }
            }
        }
    }

    /**
     * The first call builds the timer with the full 60000 ms and starts it; later calls resume it
     * and keep the object resume returns.
     */
    private fun startTime() {
        if (null == mCountDownTimerUtils) {
            mCountDownTimerUtils = CountDownTimerForAllUtil(txt_times, millisUntilFinishedTime, 1000, "剩余时长:", "本次转写结束")
            mCountDownTimerUtils?.start()
        } else {
            mCountDownTimerUtils = mCountDownTimerUtils?.resume()
        }
        // The callback is set again on every start and calls click with the start/pause button,
        // which takes the pause branch while isStarting is true.
        mCountDownTimerUtils?.setmTimeClickListener { click(rel_start_pause) }
    }


    /**
     * Pauses the countdown; once the timer text equals the end text given to the timer in
     * startTime, the button is made unclickable and greyed.
     */
    fun stopTime() {
        mCountDownTimerUtils?.pause()
        if ("本次转写结束" == txt_times.text) {
            rel_start_pause.isClickable = false
            val rippleDrawable = DrawableCreator.Builder()
                    .setCornersRadius(DataUtil.dip2px(instance, 35f))
                    .setRipple(true, Color.parseColor("#a4a4a7"))
                    .setSolidColor(Color.parseColor("#a4a4a7"))
                    .setStrokeColor(Color.parseColor("#a4a4a7"))
                    .build()
            rel_start_pause.background = rippleDrawable
        }
    }

    private val mRecognizerListener: RecognizerListener = object : RecognizerListener {
        override fun onBeginOfSpeech() {
            Log.d("----录音-开始：", "--")
        }

        // Follows the pause branch of click, and also opens a progress dialog that onResult or
        // onError closes.
        override fun onEndOfSpeech() {
            Log.d("----录音结束：", "--")
            text_start_pause.text = "继续"
            mIat!!.stopListening()
            isStarting = !isStarting
            audioview.stop()
            showProgressDialog(instance, "翻译中。。。")
            Log.d("-----结束：", "--")
            stopTime()
        }

        // The progress dialog is closed on every result, not only the last one.
        override fun onResult(results: RecognizerResult, isLast: Boolean) {
            dissmissProgressDialog(instance)
            Log.d("----录音onResult-", results.resultString)
            if ("json" == resultType) {//json格式，解析示例
                printResult(results)
            }

            // After the final result, when cyclic is set, a message with what 1 is posted 100 ms
            // later so the handler runs executeStream.
            if (isLast && cyclic) {
                val message = Message.obtain()
                message.what = 1
                handler.sendMessageDelayed(message, 100)
                //如果需要持续录入，则在这里发送一条延时消息，收到消息后再调用executeStream
            }
        }

        override fun onError(error: SpeechError) {
            Log.d("----录音错误：", "--$error")
            // The session is over: close the progress dialog and reset the UI as on a pause.
            dissmissProgressDialog(instance)
            text_start_pause.text = "继续"
            isStarting = false
            audioview.stop()
            stopTime()

        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            Log.d("----录音onEvent-", "  ")
        }

        override fun onVolumeChanged(volume: Int, data: ByteArray) {
            Log.d("----录音onVolumeChanged-", "  ")
        }
    }

    /**
     * Reused for every result and emptied before each rebuild.
     */
    private var resultBuffer = StringBuffer()

    private fun printResult(results: RecognizerResult) {
        val text = JsonParser.parseIatResult(results.resultString)
        var sn: String? = null
        // 读取json结果中的sn字段
        try {
            val resultJson = JSONObject(results.resultString)
            // optString gives an empty string when sn is absent, so such a fragment is stored
            // under a key like "2-".
            sn = resultJson.optString("sn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // sn is keyed with its session; if the result JSON fails to parse, sn stays null and this
        // line throws, so a malformed result crashes rather than being skipped.
        mIatResults["$session-${sn!!}"] = text

        Logger.d("----录音-a a " + edt_result.text)
        resultBuffer.setLength(0)
        // Text is rebuilt from every stored fragment on each result, so a fragment resent with the
        // same sn replaces its old text instead of being appended twice; fragments are joined in
        // the order they arrived.
        for (key in mIatResults.keys) {
            resultBuffer.append(mIatResults[key])
        }
        edt_result.setText(resultBuffer.toString())
        edt_result.setSelection(edt_result.length())

    }


    /**
     * Clears the stored fragments and the text box, then feeds the file to the recognizer; session
     * is not incremented here.
     */
    private fun executeStream() {
        Logger.d("----录音a我去 ")
        buffer.setLength(0)
        edt_result!!.setText(null)
        mIatResults.clear()
        setParam()

        // 设置音频来源为外部文件
        mIat!!.setParameter("audio_source", "-1")

        startResult = mIat!!.startListening(mRecognizerListener)
        if (startResult != ErrorCode.SUCCESS) {
            showTipDialog("错误", "出现错误，请稍后再试，或联系客服")
        } else {
            val audioBuffer = FucUtil.readAudioFile(instance, "iattest.wav")
            if (null != audioBuffer) {
                // The third argument is a third of the file, so for example a 9000-byte file is
                // passed with 3000 as the chunk size.
                val bufferList = FucUtil.splitBuffer(audioBuffer, audioBuffer.size, audioBuffer.size / 3)
                for (i in bufferList.indices) {
                    // Each chunk is written whole, followed by a one-second sleep on the calling
                    // thread.
                    mIat!!.writeAudio(bufferList[i], 0, bufferList[i].size)
                    try {
                        Thread.sleep(1000)
                    } catch (e: Exception) {
                    }
                }
                // stopListening after the last chunk marks the end of the audio input; cancel is
                // used instead when the file could not be read.
                mIat!!.stopListening()
            } else {
                mIat!!.cancel()
            }
        }
    }

    /**
     * 参数设置
     */
    private fun setParam() { // 清空参数
        // Clearing first keeps values from an earlier call, such as audio_source -1 set in
        // executeStream, from carrying into a microphone session.
        mIat!!.setParameter(SpeechConstant.PARAMS, null)
        // 设置听写引擎
        mIat!!.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType)
        // 设置返回结果格式
        mIat!!.setParameter(SpeechConstant.RESULT_TYPE, resultType)

        if ("zh_cn" == language) {
            // The accent comes from preferences and falls back to "mandarin".
            val accent = SharedPreferenceUtil.getInstance(instance).getString("iat_language_preference", "mandarin")
            Logger.d("-------- language:$language")
            // 设置语言
            mIat!!.setParameter(SpeechConstant.LANGUAGE, "zh_cn")
            // 设置语言区域
            mIat!!.setParameter(SpeechConstant.ACCENT, accent)
        } else {
            mIat!!.setParameter(SpeechConstant.LANGUAGE, language)
        }
        Logger.d("-------last language:" + mIat!!.getParameter(SpeechConstant.LANGUAGE))

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat!!.setParameter(SpeechConstant.VAD_BOS, SharedPreferenceUtil.getInstance(instance).getString("iat_vadbos_preference", "4000"))

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat!!.setParameter(SpeechConstant.VAD_EOS, SharedPreferenceUtil.getInstance(instance).getString("iat_vadeos_preference", "1000"))

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat!!.setParameter(SpeechConstant.ASR_PTT, SharedPreferenceUtil.getInstance(instance).getString("iat_punc_preference", "1"))

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat!!.setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
        // The recording is saved under the msc folder of external storage each time a session runs
        // with these parameters.
        mIat!!.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory().toString() + "/msc/iat.wav")
    }

    /**
     * Built with no Looper argument, so messages run on the thread that creates the activity.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                executeStream()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is cancelled so its callback cannot call click after the activity is gone.
        mCountDownTimerUtils?.cancel()
        if (null != mIat) {
            // 退出时释放连接
            mIat!!.cancel()
            mIat!!.destroy()
        }
    }

}
