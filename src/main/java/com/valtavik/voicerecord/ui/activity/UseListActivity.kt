/*
 * Shows a manual screen whose rows each open a bundled HTML page from the app assets in
 * WebViewX5Activity under its own title. click picks the page from the tapped view's id.
 */
package com.valtavik.voicerecord.ui.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.valtavik.voicerecord.R
import com.valtavik.voicerecord.ui.base.KTBaseActivity
import com.valtavik.voicerecord.util.AppUtils

class UseListActivity : KTBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_use_list
    }

    override fun initView() {
        initBack()
        initTitle("使用手册")
    }

    override fun initData() {

    }

    override fun initWindow() {
        super.initWindow()
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init()
    }

    fun click(v: View?) {
        // A null view or an id not listed here does nothing.
        when(v?.id)
        {
            R.id.lin_score->
            {
                WebViewX5Activity.start(getInstance(), "积分规则", "file:///android_asset/score.html")
            }
            R.id.lin_howtouse->{
                WebViewX5Activity.start(getInstance(), "如何录音", "file:///android_asset/how_to_use_record.html")
            }
            R.id.lin_save->{
                WebViewX5Activity.start(getInstance(), "文件保存", "file:///android_asset/file_save.html")
            }
        }
    }

}
