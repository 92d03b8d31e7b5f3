/*
 * Grants one point to the logged-in user's score as soon as this screen's view is set up. It sends
 * the change to the Bmob backend, saves the user locally, posts a refresh event for the mine page
 * and shows the new score in a dialog. initView drives the flow: status bar style, an analytics
 * event, back button and title, then updateScore. The dialog's negative button closes the screen.
 */
package com.valtavik.voicerecord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.gyf.immersionbar.ImmersionBar;
import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.ToastUtil;

public class AdActivity extends MyBaseActivity {

    
    /**
     * The context is cast to Activity, so callers must pass an Activity; any other context throws
     * ClassCastException.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, AdActivity.class);
        ((Activity)context).startActivity(intent);
    }


    @Override
    protected void initView() {
        // Dark status bar icons are requested only when the app is not in dark mode.
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        MobclickAgent.onEvent(mContext,"page_ad");

        initBack();
        initTitle("看广告赚积分");

        // A point is granted each time initView runs, with no other condition on this screen.
        updateScore();

    }

    private void updateScore() {

        // With no stored user, nothing is sent and the screen stays open, showing only the toast.
        if(SharedPreferenceUtil.getInstance(mContext).getCurrentUserInfo()==null){
            ToastUtil.showLongToast("你还没有登录！请先登录！");
            return;
        }

        UserBean mUserBean = SharedPreferenceUtil.getInstance(mContext).getCurrentUserInfo();
        // The local copy is incremented before the server call, so a stored score of 10 becomes 11
        // here whichever way the update ends.
        mUserBean.setVipScore(mUserBean.getVipScore()+1);
        mUserBean.update(mUserBean.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if(e==null){
                    KLog.d("-----看广告添加积分"+mUserBean.getVipScore());
                }else {
                    KLog.d("-----看广告添加积分 但是失败了");
                }
                // This runs in both branches, so the incremented copy is saved, the mine page
                // refreshed and the dialog shown even when the update failed.
                SharedPreferenceUtil.getInstance(mContext).setCurrentUserInfo(mUserBean);
                RxBus.getDefault().post(RxCodeConstants.REFRESH_MINEPAGE,"");
                showScoreDialog(mContext.getString(R.string.ad_tip, String.valueOf(mUserBean.getVipScore())));
            }
        });
    }

    /**
     * Replaced by a new builder on every showScoreDialog call.
     */
    CancelOrSubmitDialog.Builder builder;
    private void showScoreDialog(String message) {
        builder = new CancelOrSubmitDialog.Builder(mContext);
        builder.setMessageStr(message);
        builder.setTitle("提示");
        builder.setPositiveButton("继续", (dialog, which) -> {
        });

        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWindow() {

    }

}
