/*
 * Lets the user take a photo and shows the text recognized in it in an editable field. initData
 * starts the OCR access-token setup when the screen opens. click launches the camera, which writes
 * into the file from MainActivity.getSaveFile, and onActivityResult passes that same file's path
 * to RecognizeService.recGeneralBasic. The JSON reply is parsed with Gson, its words_result lines
 * are joined in a shared buffer, and an empty result opens a tip dialog instead of filling the
 * field.
 */
package com.valtavik.voicerecord.ui.activity

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.valtavik.voicerecord.MainActivity
import com.valtavik.voicerecord.R
import com.valtavik.voicerecord.fanyi.RecognizeService
import com.valtavik.voicerecord.ui.base.KTBaseActivity
import com.valtavik.voicerecord.util.AppUtils
import com.zhouzi.retrofit.http.BaseResponsePic2Text
import com.zhouzi.retrofit.http.Pic2TextBean

class PicToTextActivity : KTBaseActivity() {
    /**
     * Reused for every result; setTextData clears it first, so text from an earlier photo never
     * carries over.
     */
    var textBuffer = StringBuffer()

    override fun initWindow() {
        super.initWindow()
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pic_text
    }

    override fun initView() {
        initBack()
        initTitle("图片识别文字")
    }

    override fun initData() {

        initAccessTokenWithAkSk()
    }


    /**
     * 用明文ak，sk初始化
     */
    private fun initAccessTokenWithAkSk() {
        // On success the token is only logged and kept in a local; on failure the error is printed
        // and logged, with nothing shown to the user.
        OCR.getInstance(getInstance()).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                val token = result.getAccessToken()
                Logger.d("--------初始化成功")

            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                Logger.d("--------初始化失败")
            }
        }, applicationContext, "YOUR_API_KEY", "YOUR_SECRET_KEY")
    }

    /**
     * 点击处理事件
     */
    fun click(v: View?) {
        // The camera saves its image to the FileProvider URI of getSaveFile's file, and
        // onActivityResult reads that file back, so both calls must resolve to the same path; 106
        // is the request code checked there.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.gdt.fileprovider", MainActivity.getSaveFile(this))), 106)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("------onActivityResult--" + requestCode + "  " + (resultCode == Activity.RESULT_OK))
        // A cancelled capture or any other request code is ignored.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            Logger.d("-------asd")
            val file = MainActivity.getSaveFile(applicationContext)
            RecognizeService.recGeneralBasic(this, file.absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    Logger.d("-------结果" + result)
                    val response = gsonJson(result)
                    if (response!=null){
                        setTextData(response)
                    }
                }

            })
        }
    }

    private fun gsonJson(resultJson: String): BaseResponsePic2Text<List<Pic2TextBean>>? {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // build the nested List<Pic2TextBean> rather than untyped maps.
        val type = object : TypeToken<BaseResponsePic2Text<List<Pic2TextBean>>>() {

        }.type

        // Gson returns null for an empty reply, which the caller checks; a malformed reply throws
        // instead.
        return Gson().fromJson<BaseResponsePic2Text<List<Pic2TextBean>>?>(resultJson, type)
    }

    private fun setTextData(data: BaseResponsePic2Text<List<Pic2TextBean>>) {
        textBuffer.delete(0,textBuffer.length)
        // A null words_result skips the loop. For lines "A" and "B" the buffer becomes "A\nB\n".
        data.words_result?.forEach {
            textBuffer.append(it.words + "\n")
        }
        if (textBuffer.toString().isEmpty()) {
            showTipDialog("错误", "识别失败，请选择更清晰的图片！")
        } else {
            findViewById<EditText>(R.id.edt_result).setText(textBuffer.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
