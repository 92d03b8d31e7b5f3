/*
 * Drives a TextView as a countdown display. Each tick shows the prefix, the whole seconds left and
 * an apostrophe, keeps the view disabled, and uses txtColorRed once ten or fewer seconds remain.
 * onFinish shows endTime, re-enables the view and calls the optional TimeClickListener. pause()
 * only cancels. resume() builds and starts a new timer from the last ticked remainder, carrying
 * over the texts, colour and listener, so callers must keep the instance it returns.
 */
package com.valtavik.voicerecord.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.iflytek.cloud.msc.util.DataUtil;
import com.socks.library.KLog;

/**
 * 倒计时
 */
public class CountDownTimerForAllUtil extends CountDownTimer {

    private TextView mTextView;
    private long millisInFuture = 0;
    /**
     * Kept so resume() can give the new timer the same tick period.
     */
    private long countDownInterval = 0;
    private String strTime;
    private String endTime;

    private int txtColorRed = 0xffff0000;
    private int txtColor = 0xff1fc56f;

    /**
     * Milliseconds left at the most recent onTick. It stays 0 until the first tick, so a resume()
     * before any tick starts a timer with nothing left.
     */
    long millisUntilFinishedTime;

    TimeClickListener mTimeClickListener;

    /**
     * @param textView           设置按钮
     * @param millisInFuture     总的倒计时时间
     * @param countDownInterval  多长时间响应一次
     * @param strTime            倒计时文字前缀
     * @param endTime            结束后显示的文字
     */
    public CountDownTimerForAllUtil(TextView textView, long millisInFuture, long countDownInterval, String strTime, String endTime) {
        super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.mTextView = textView;
        this.strTime = strTime;
        this.endTime = endTime;
    }

    /**
     * The fields are read on every tick, so a call after start() takes effect from the next tick
     * or from onFinish.
     */
    public void setTimeEnd(String strTime, String end, int color) {
        this.strTime = strTime;
        this.endTime = end;
        this.txtColor = color;
    }

    public void setmTimeClickListener(TimeClickListener mTimeClickListener) {
        this.mTimeClickListener = mTimeClickListener;
    }

    /**
     * Integer division, so 9,999 ms left reads as 9.
     */
    public long getMillisUntilFinishedTime() {
        return millisUntilFinishedTime / 1000;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.millisUntilFinishedTime = millisUntilFinished;
        if (mTextView != null) {
            mTextView.setClickable(false); //设置不可点击
            mTextView.setText(strTime + (millisUntilFinished / 1000) + "\'");  //设置倒计时时间
            //剩余10秒以内显示红色
            if ((millisUntilFinished / 1000) <= 10) {
                mTextView.setTextColor(txtColorRed);
            } else {
                mTextView.setTextColor(txtColor);
            }
            mTextView.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        //超时完成
        if (mTextView != null) {
            KLog.d("--------结束" + DataUtil.sp2px(mTextView.getContext(), 1.0F));
            // Sets 8sp, and it is not restored if the timer is reused or resumed.
            mTextView.setTextSize(8.0F);
            mTextView.setText(endTime);
            mTextView.setClickable(true);//重新获得点击
            mTextView.setEnabled(true);
            mTextView.setTextColor(0xff666666);
            // Reached only inside the view check, so a timer built with a null TextView never
            // calls the listener.
            if (null != mTimeClickListener) {
                mTimeClickListener.onTimeBack();
            }
        }
    }

    public void pause() {
        this.cancel();
    }

    /**
     * The new total is the remainder from the last tick, not the time left at the moment pause()
     * ran.
     */
    public CountDownTimerForAllUtil resume() {
        CountDownTimerForAllUtil countDown = new CountDownTimerForAllUtil(mTextView, millisUntilFinishedTime, countDownInterval, strTime, endTime);
        // Needed because the constructor takes no colour, so without it the new timer would keep
        // its default txtColor.
        countDown.setTimeEnd(strTime, endTime, txtColor);
        countDown.setmTimeClickListener(mTimeClickListener);
        countDown.start();
        return countDown;
    }


    /**
     * 回调
     */
    public interface TimeClickListener {
        void onTimeBack();
    }
}
