/*
 * Drives a TextView as a retry countdown. Each tick shows the whole seconds left followed by
 * strTime in txtColor and keeps the view disabled and unclickable. onFinish shows endTime,
 * re-enables the view, sets a fixed grey text colour and calls the optional TimeClickListener. The
 * default texts and colour apply unless setTimeEnd is called.
 */
package com.valtavik.voicerecord.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtil extends CountDownTimer {
    TimeClickListener mTimeClickListener;
    private TextView mTextView;

    private String strTime = "s后重试";
    private String endTime = "重新获取";

    private int txtColor = 0xffff0000;

    /**
     * @param textView           设置按钮
     * @param millisInFuture     总的倒计时时间
     * @param countDownInterval  多长时间响应一次
     */
    public CountDownTimerUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    /**
     * onTick reads these fields each time, so a call after start() changes the display from the
     * next tick.
     */
    public void setTimeEnd(String strTime, String end, int color) {
        this.strTime = strTime;
        endTime = end;
        txtColor = color;
    }

    public void setmTimeClickListener(TimeClickListener mTimeClickListener) {
        this.mTimeClickListener = mTimeClickListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (mTextView != null) {
            mTextView.setClickable(false); //设置不可点击
            // The seconds come first and strTime is a suffix, so 59,400 ms left gives "59"
            // followed by strTime.
            mTextView.setText(millisUntilFinished / 1000 + strTime);  //设置倒计时时间
            mTextView.setTextColor(txtColor);
            mTextView.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        //超时完成
        if (mTextView != null) {
            mTextView.setText(endTime);
            mTextView.setClickable(true);//重新获得点击
            mTextView.setEnabled(true);
            mTextView.setTextColor(0xff666666);
            // Inside the view check, so a timer built with a null TextView finishes without
            // calling the listener.
            if (null != mTimeClickListener) {
                mTimeClickListener.onTimeBack();
            }
        }
    }

    /**
     * 回调
     */
    public interface TimeClickListener {
        void onTimeBack();
    }
}
