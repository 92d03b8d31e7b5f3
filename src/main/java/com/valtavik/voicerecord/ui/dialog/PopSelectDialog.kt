/*
 * Shows a popup menu of four option rows anchored below a view and reports which row was tapped.
 * init inflates the layout and measures it once to get a width, which is then used to right-align
 * the popup under its anchor. The second row is hidden unless the stored voice_directory value
 * differs from voice_directory_wai and the VIP flag is on. Each row tap dismisses the popup first,
 * then passes its index string "1" to "4" to the registered PopCallBack, if one is set.
 */
package com.valtavik.voicerecord.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.valtavik.voicerecord.R
import com.valtavik.voicerecord.util.SharedPreferenceUtil

class PopSelectDialog : PopupWindow {
    //自定义布局
    private var view: View? = null
    private var mPopCallBack: PopCallBack? = null
    private lateinit var ctx: Context
    private var hideAnim: Animation? = null

    private var showAnim: Animation? = null
    /**
     * 弹框的宽度
     */
    var mShowMorePopupWindowWidth: Int = 0

    constructor(ctx: Context) : super(ctx) {
        this.ctx = ctx
        init()
    }

    fun init() {
        val inflater = LayoutInflater.from(ctx)
        view = inflater.inflate(R.layout.pop_select_dialog, null)
        this.setContentView(view)
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Zero specs mean UNSPECIFIED, so measuredWidth is the content's natural width before the
        // view is attached.
        view!!.measure(0, 0)
        mShowMorePopupWindowWidth = view!!.measuredWidth
        Log.d("-----", "初始化" + mShowMorePopupWindowWidth)
        setClippingEnabled(false)
        isOutsideTouchable = true
        // 点击外部关闭。该属性有一个前提，那就是 必须要给该 PopupWindow 设置一个背景，否则点击外部不会关闭
        // 设置弹出窗体的背景
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#F4F5F7")))
        animationStyle = R.style.AnimationPreview
        // Row visibility is decided once at construction, so later changes to these settings
        // affect only new instances.
        if(!"voice_directory_wai".equals(SharedPreferenceUtil.getInstance(ctx).getString("voice_directory")) && SharedPreferenceUtil.getInstance(ctx).is_start_vip_function){
            view!!.findViewById<LinearLayout>(R.id.lin_2).visibility = View.VISIBLE
        }else{
            view!!.findViewById<LinearLayout>(R.id.lin_2).visibility = View.GONE
        }

        view!!.findViewById<LinearLayout>(R.id.lin_1).setOnClickListener({
            this.dismiss()
            // The callback is optional; without setPopCallBack a tap only closes the popup.
            if (mPopCallBack != null)
                mPopCallBack!!.clickBack("1")
        })
        view!!.findViewById<LinearLayout>(R.id.lin_2).setOnClickListener({
            this.dismiss()
            if (mPopCallBack != null)
                mPopCallBack!!.clickBack("2")
        })
        view!!.findViewById<LinearLayout>(R.id.lin_3).setOnClickListener({
            this.dismiss()
            if (mPopCallBack != null)
                mPopCallBack!!.clickBack("3")
        })
        view!!.findViewById<LinearLayout>(R.id.lin_4).setOnClickListener({
            this.dismiss()
            if (mPopCallBack != null)
                mPopCallBack!!.clickBack("4")
        })
    }


    /**
     * 弹出框展示在view的下方
     *
     * @param parent 依附的view
     */
    fun showPopupWindow(parent: View) {
        // Acts as a toggle. The x offset aligns the right edges: with popup width 300 and anchor
        // width 100 it is -(300-100) = -200, placed 5 px below the anchor.
        if (!isShowing) {
            // 以parent的左下角为起始位置
            showAsDropDown(parent, -(mShowMorePopupWindowWidth-parent.width), 5)
        } else {
            this.dismiss()
        }
    }

    fun setPopCallBack(mPopCallBack: PopCallBack) {
        this.mPopCallBack = mPopCallBack
    }

    interface PopCallBack {
        fun clickBack(index: String)
    }
}
