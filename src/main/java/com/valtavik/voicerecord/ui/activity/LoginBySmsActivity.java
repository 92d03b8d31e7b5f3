/*
 * Phone-and-SMS-code login screen built on Bmob. initView signs out any current Bmob session and
 * clears the locally saved user, so the screen starts signed out. onClick checks the phone number
 * and then either requests a code, subject to a per-day cap kept in shared preferences, or logs in
 * with the code. A successful login saves the user, opens MainActivity and closes this screen. The
 * view fields are filled by the generated view binder before any click can arrive.
 */
package com.valtavik.voicerecord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListener;

import com.gyf.immersionbar.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.valtavik.voicerecord.MainActivity;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.CountDownTimerUtil;
import com.valtavik.voicerecord.util.KeyBoardUtil;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.TimeUtil;
import com.valtavik.voicerecord.util.ToastUtil;

public class LoginBySmsActivity extends MyBaseActivity {

    /**
     * Set by LoginBySmsActivity$$ViewBinder.bind and nulled by its unbind.
     */
    MaterialEditText edt_phone;
    MaterialEditText edt_sms;
    TextView txt_send;

    /**
     * The context is cast to Activity, so callers must pass an Activity.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LoginBySmsActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_sms;
    }

    @Override
    protected void initWindow() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Status bar text is dark only when the app is not in its dark mode.
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        // Ends both the SDK session and the saved copy, so a stale user cannot survive into this
        // login.
        BmobUser.logOut();
        SharedPreferenceUtil.getInstance(this).removeCurrentUserInfo();
        initBack();
        initTitle("短信登录");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_login:
                KeyBoardUtil.hideSoftInput(LoginBySmsActivity.this);
                // The phone must be exactly 11 characters; for example, 10 digits gets the error
                // toast and no request is made.
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showLongToastCenter("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(edt_sms.getText().toString())) {
                    ToastUtil.showLongToastCenter("请输入验证码");
                    return;
                }
                // Both fields are non-empty here; the server decides whether the code matches the
                // phone.
                login(edt_phone.getText().toString(), edt_sms.getText().toString());
                break;
            case R.id.txt_send:
                // Sending a code needs only the phone, using the same 11-character check as login.
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showLongToastCenter("请输入正确的手机号");
                    return;
                }
                sendSMS(edt_phone.getText().toString());
                break;
        }
    }

    private void sendSMS(String username) {

        // sms_count holds a day stamp from TimeUtil followed by a count, and the code reads its
        // first 11 characters as the day. When the key is missing, today's stamp followed by 1 is
        // used.
        String smsCount = SharedPreferenceUtil.getInstance(mContext).getString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + 1);
        // The cap applies only if the stored day is today; a stamp from an earlier day lets the
        // request through.
        if (TimeUtil.getCurrentTime(TimeUtil.format_day).equals(smsCount.substring(0, 11))) {
            // Everything after the stamp is parsed as the count. A stored count of 4 still passes,
            // while 5 blocks the request until the stamp no longer matches today.
            if (Integer.parseInt(smsCount.substring(11, smsCount.length())) >= 5) {
                ToastUtil.showLongToastCenter("今日短信使用次数耗尽，请明天重试");
                return;
            }
        }

        // The count is only bumped inside this callback, so a failed request does not use up one
        // of the day's sends.
        BmobSMS.requestSMSCode(username, "voice", new QueryListener<Integer>() {
            @Override
            public void done(Integer smsId, BmobException ex) {
                if (ex == null) {

                    String smsCount = SharedPreferenceUtil.getInstance(mContext).getString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + 1);
                    // A new day restarts the stored count at 1; on the same day the count goes up
                    // by one, so today's stamp plus 3 becomes today's stamp plus 4.
                    if (!TimeUtil.getCurrentTime(TimeUtil.format_day).equals(smsCount.substring(0, 11))) {
                        SharedPreferenceUtil.getInstance(mContext).putString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + 1);
                    } else {
                        int count = Integer.parseInt(smsCount.substring(11, smsCount.length()));
                        SharedPreferenceUtil.getInstance(mContext).putString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + (count + 1));
                    }
                    ToastUtil.showLongToastCenter("发送验证码成功");
                    // The send view gets a new CountDownTimerUtil with a 60000 ms span and a 1000
                    // ms step after each successful request.
                    CountDownTimerUtil countDownTimerUtil = new CountDownTimerUtil(txt_send, 60000, 1000);
                    countDownTimerUtil.start();

                } else {
                    // On failure the SDK message is both logged and shown, and the stored count
                    // stays unchanged.
                    KLog.d("发送验证码失败" + ex.getMessage());
                    ToastUtil.showLongToastCenter("发送验证码失败" + ex.getMessage());
                }
            }
        });
    }

    private void login(String username, String smsCode) {
        // The dialog is dismissed first in the callback, so it closes whether login succeeds or
        // fails.
        showProgressDialog(mContext);
        KLog.d("--------登录" + username);
        BmobUser.loginBySMSCode(username, smsCode, new LogInListener<UserBean>() {
            @Override
            public void done(UserBean userBean, BmobException e) {
                dissmissProgressDialog(mContext);
                if (e == null) {
                    KLog.d("-------登录的用户" + userBean.getUsername());
                    KLog.d("---------" + userBean.toString());
                    ToastUtil.showLongToastCenter("登录成功");
                    // The user is saved before MainActivity starts. finish removes this screen so
                    // Back does not return to it.
                    SharedPreferenceUtil.getInstance(LoginBySmsActivity.this).setCurrentUserInfo(userBean);
                    KLog.d("sp保存" + SharedPreferenceUtil.getInstance(LoginBySmsActivity.this).getCurrentUserInfo().toString());
                    MainActivity.start(LoginBySmsActivity.this);
                    finish();
                } else {
                    KLog.d("登录失败" + e.getMessage());
                    // Failures keep the user here with a dialog, so the fields stay filled for
                    // another try.
                    showTipDialog("错误", "登录失败" + e.getMessage());
                }
            }
        });

    }
}
