/*
 * Gates a feature behind VIP points. startCalculateScore checks the network first, then the
 * logged-in user, then whether the user's vipScore covers the required cost. With enough points it
 * subtracts the cost and saves the user through Bmob's update; on success it caches the user
 * locally and posts a REFRESH_MINEPAGE event before the TurnPageListener opens the target page.
 * With too few points it shows a dialog that leads to AdActivity, and with no network it shows a
 * dialog that leads to the wireless settings.
 */
package com.valtavik.voicerecord;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.socks.library.KLog;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.ui.activity.AdActivity;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.ToastUtil;

/**
 * 检查积分是否足够 —> 不够的话看广告，足够的话扣积分 -> 跳转
 */
public class VipScoreCalculateAndTurnHelper {

    /**
     * Points the guarded feature costs, fixed at construction.
     */
    private int needUseScore = 0;

    //各功能需要的积分
    public static final int SCORE_FILE_MOVE = 1;
    /**
     * Per-feature costs meant to be passed as needUseScore; for example,
     * SCORE_START_EXTERNAL_RECORD costs 3.
     */
    public static final int SCORE_START_PIC_TEXT = 2;
    public static final int SCORE_START_INNER_RECORD = 2;
    public static final int SCORE_START_EXTERNAL_RECORD = 3;
    public static final int SCORE_START_TINGXIE = 2;

    private Activity mContext;
    private TurnPageListener mTurnPageListener;

    /**
     * @param needUseScore      需要多少积分
     * @param mTurnPageListener 积分足够的话要进行的页面跳转
     */
    public VipScoreCalculateAndTurnHelper(Activity mContext, int needUseScore, TurnPageListener mTurnPageListener) {
        this.mContext = mContext;
        this.needUseScore = needUseScore;
        this.mTurnPageListener = mTurnPageListener;
    }

    public void startCalculateScore() {
        //判断网络
        KLog.d("-------需要的分数" + needUseScore);
        if (!AppUtils.isnetwork(mContext)) {
            showNetWorkDialog();
        } else {
            onDeductScore();
        }
    }

    /**
     * Example: a user with 5 points opening a feature that costs 2 is saved with 3 points. A user
     * with 1 point and the same cost of 2 sees the ad dialog instead, and nothing is deducted.
     */
    private void onDeductScore() {
        if (SharedPreferenceUtil.getInstance(mContext).getCurrentUserInfo() == null) {
            //当前没有登录
            ToastUtil.showShortToastCenter("你还没有登录！请先登录！");
        } else {
            UserBean mUserBean = SharedPreferenceUtil.getInstance(mContext).getCurrentUserInfo();
            //扣积分
            if (mUserBean.getVipScore() < needUseScore) {
                //积分不足，提示看广告赚取积分
                turnAd();
            } else {
                int currentScore = mUserBean.getVipScore() - needUseScore;
                mUserBean.setVipScore(currentScore);
                // The new score is set on the bean before the remote update. The bean is written
                // to preferences only when Bmob reports no error.
                mUserBean.update(mUserBean.getObjectId(), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            KLog.d("-----录音扣积分完成" + mUserBean.getVipScore());
                            //扣积分
                            SharedPreferenceUtil.getInstance(mContext).setCurrentUserInfo(mUserBean);

                            // Signals other screens to reload the user's points.
                            RxBus.getDefault().post(RxCodeConstants.REFRESH_MINEPAGE, "");
                            //扣积分完成
                        }
                        //扣积分不管成功失败都需要让用户转到页面
                        if (mTurnPageListener != null) {
                            mTurnPageListener.trunPage();
                        }
                    }
                });
            }
        }
    }

    /**
     * Builder of the most recent ad dialog, replaced on each turnAd call.
     */
    CancelOrSubmitDialog.Builder adBuilder;

    private void turnAd() {
        adBuilder = new CancelOrSubmitDialog.Builder(mContext);
        adBuilder.setMessageStr("当前vip积分不足，是否立即看广告赚取积分？\n 该功能需要" + needUseScore + "个积分 " + "\n观看一次广告赚取一个积分，点击广告加一个积分");
        adBuilder.setTitle("提示");
        adBuilder.setPositiveButton("马上去", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // AdActivity is where points are earned; the feature page is not opened on this
                // path.
                AdActivity.start(mContext);
            }
        });
        adBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog adDialog = adBuilder.create();
        adDialog.show();
    }


    /**
     * Builder of the most recent network dialog.
     */
    CancelOrSubmitDialog.Builder builder;

    protected void showNetWorkDialog() {
        builder = new CancelOrSubmitDialog.Builder(mContext);
        builder.setMessageStr("请打开网络连接");
        builder.setTitle("提示");
        builder.setPositiveButton("马上去", (dialog, which) -> {
            dialog.dismiss();
            // 跳转到系统的网络设置界面
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            // Opens the system wireless settings; the feature is not started on this path.
            mContext.startActivity(intent);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Implemented by callers to open the feature page after a deduction attempt.
     */
    public interface TurnPageListener {
        public void trunPage();
    }


}
