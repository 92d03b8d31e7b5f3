/*
 * Screen that serves two flows: sign-up when type is 0, and password change for any other type.
 * Codes are sent and checked through SMSSDK. sendSmsForMob applies a per-day cap stored in shared
 * preferences and registers an EventHandler, and checkSmsForMob submits the typed code. SDK
 * callbacks become Messages to MyHandler. On a completed code submit, MyHandler either signs up a
 * Bmob user or finds the user by phone and updates the password. onDestroy unregisters the SDK
 * handler and drops pending messages.
 */
package com.valtavik.voicerecord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.gyf.immersionbar.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.CountDownTimerUtil;
import com.valtavik.voicerecord.util.KeyBoardUtil;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.TimeUtil;
import com.valtavik.voicerecord.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class RegisterActivity extends MyBaseActivity {

    TextView txt_send;
    MaterialEditText edt_phone;
    MaterialEditText edt_sms;
    MaterialEditText edt_pwd;
    TextView txt_register;

    /**
     * Read from the launching intent in initView; it picks the title, the button text and the
     * branch MyHandler takes after a code is verified.
     */
    private int type;
    private boolean isAllDay = false;
    /**
     * Built when the activity is constructed and kept for its whole life. Its reference to the
     * activity is weak.
     */
    MyHandler mMyHandler = new MyHandler(this);
    /**
     * Replaced on each send; the previous instance is unregistered first and the current one again
     * in onDestroy.
     */
    EventHandler eventHandler;
    Date toDaydate;

    public static void start(Context mContext, int type) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("type", type);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initWindow() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        // A missing extra gives 0, so the screen falls back to sign-up.
        type = getIntent().getIntExtra("type", 0);
        initBack();
        initTitle(type == 0 ? "注册" : "修改密码");
        txt_register.setText(type == 0 ? "注册" : "修改密码");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_register:
                KeyBoardUtil.hideSoftInput(RegisterActivity.this);
                // Checks run in order: phone, then password, then code. The phone must be exactly
                // 11 characters and the password 6 to 16 inclusive, so 5 characters fail and 16
                // pass.
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showLongToastCenter("请输入正确的手机号");
                    return;
                } else if (TextUtils.isEmpty(edt_pwd.getText().toString()) || edt_pwd.getText().toString().length() < 6 || edt_pwd.getText().toString().length() > 16) {
                    ToastUtil.showLongToastCenter("密码长度为 6-16位");
                    return;
                }
                if (TextUtils.isEmpty(edt_sms.getText().toString())) {
                    ToastUtil.showLongToastCenter("请输入验证码");
                    return;
                }
                // This only submits the code. The outcome arrives later through eventHandler and
                // MyHandler, which decide what to do next.
                checkSmsForMob(edt_phone.getText().toString(), edt_sms.getText().toString());
                break;
            case R.id.txt_send:
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showLongToastCenter("请输入正确的手机号");
                    return;
                }
                sendSmsForMob(edt_phone.getText().toString());
                break;
            case R.id.title_right:

                break;
        }
    }

    private void sendSmsForMob(String username) {
        KLog.d("------发送");
        // Same sms_count layout as the SMS login screen: an 11-character day stamp followed by a
        // count, with today's stamp plus 1 as the default.
        String smsCount = SharedPreferenceUtil.getInstance(mContext).getString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + 1);
        if (TimeUtil.getCurrentTime(TimeUtil.format_day).equals(smsCount.substring(0, 11))) {
            if (Integer.parseInt(smsCount.substring(11, smsCount.length())) >= 5) {
                ToastUtil.showLongToastCenter("今日短信使用次数耗尽，请明天重试");
                return;
            }
        }

        // Here the count is bumped before the request goes out, so every attempt that passes the
        // cap counts, whatever the SDK reports later.
        if (!TimeUtil.getCurrentTime(TimeUtil.format_day).equals(smsCount.substring(0, 11))) {
            SharedPreferenceUtil.getInstance(mContext).putString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + 1);
        } else {
            int count = Integer.parseInt(smsCount.substring(11, smsCount.length()));
            SharedPreferenceUtil.getInstance(mContext).putString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + (count + 1));
        }

        // Unregistering the previous handler keeps one callback registered at a time, so repeated
        // sends do not post duplicate messages.
        SMSSDK.unregisterEventHandler(eventHandler);
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // afterEvent packs the event and result into arg1 and arg2 and the payload into
                // obj. It then posts the message to mMyHandler, so handleMessage touches views on
                // the activity's thread.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                mMyHandler.sendMessage(msg);

                KLog.d("-------结果" + event + "");
                KLog.d("-------结果" + result + "");
                KLog.d("-------结果" + data + "");
            }
        };

        SMSSDK.getVerificationCode("86", username);
        SMSSDK.registerEventHandler(eventHandler);


        // The toast and countdown follow right after the call is made, not after a result; the SDK
        // outcome only reaches MyHandler.
        ToastUtil.showLongToastCenter("发送验证码成功");
        // This screen gives its countdown a 120000 ms span with a 1000 ms step.
        CountDownTimerUtil countDownTimerUtil = new CountDownTimerUtil(txt_send, 120000, 1000);
        countDownTimerUtil.start();
    }

    private void checkSmsForMob(String username, String sms) {

        // The dialog is closed by MyHandler on an SDK error, or by the queryUser or register
        // callback after a successful check.
        showProgressDialog(this);
        SMSSDK.submitVerificationCode("86", username, sms);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed activity alive.
     * Messages arriving after the activity is collected are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<RegisterActivity> mWeakReference;

        public MyHandler(RegisterActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = mWeakReference.get();
            if (activity != null) {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // 验证成功
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // Among completed results, only code-submit events act; a completed code
                    // request changes nothing here.
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                        // The phone and password fields are read again at this point, so they hold
                        // whatever is in them when the code is confirmed.
                        if (activity.type == 0) {
                            activity.register(activity.edt_phone.getText().toString(), activity.edt_pwd.getText().toString());
                        } else {
                            activity.queryUser(activity.edt_phone.getText().toString());
                        }
                    }

                } else if (result == SMSSDK.RESULT_ERROR) {

                    // Only an error whose payload text contains this phrase gets a toast. The
                    // dialog is dismissed for every error result.
                    if (data.toString().contains("验证码错误")) {
                        ToastUtil.showLongToast("验证码错误");
                    }

                    activity.dissmissProgressDialog(activity);
                } else {
                    ((Throwable) data).printStackTrace();

                }

            }
        }
    }


    /**
     * Finds accounts whose username equals the phone. The first match gets the new password; an
     * empty list or a query error shows the same not-registered toast.
     */
    private void queryUser(String username) {
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereEqualTo("username", username);
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                dissmissProgressDialog(RegisterActivity.this);
                if (e == null) {
                    KLog.d("--------查询" + list.size());
                    if (list.isEmpty()) {
                        ToastUtil.showLongToastCenter("出现错误，请检查该账号是否注册");
                        return;
                    }
                    modifyPwd(list.get(0), edt_pwd.getText().toString());
                } else {
                    KLog.d("--------查询失败" + e.getMessage());
                    ToastUtil.showLongToastCenter("出现错误，请检查该账号是否注册");
                }
            }
        });
    }

    /**
     * Sets the new password and updates the record by its objectId. On success it opens
     * LoginActivity and closes this screen.
     */
    private void modifyPwd(UserBean user, String pwd) {

        user.setPassword(pwd);
        user.update(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    ToastUtil.showLongToastCenter("密码修改成功");
                    LoginActivity.start(RegisterActivity.this);
                    finish();
                } else {
                    KLog.d("密码修改失败:" + e.getMessage());
                    ToastUtil.showLongToastCenter("密码修改失败");
                }
            }
        });

    }

    /**
     * The phone serves as both username and mobile number, and each new account starts with a
     * vipScore of 10.
     */
    public void register(String phone, String pwd) {
        UserBean userBean = new UserBean();
        userBean.setUsername(phone);
        userBean.setPassword(pwd);
        userBean.setMobilePhoneNumber(phone);
        userBean.setVipScore(10);
        KLog.d("----------注册" + phone);

        userBean.signUp(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean myUser, BmobException e) {
                dissmissProgressDialog(RegisterActivity.this);
                if (e == null) {
                    KLog.d("----------成功");
                    ToastUtil.showLongToastCenter("注册成功");
                    finish();
                } else {
                    // An error message containing "already" is shown as an
                    // account-already-registered error; other errors show the SDK message.
                    if (e.getMessage().contains("already")) {
                        showTipDialog("错误", "注册失败，该账号已注册");
                    } else {
                        showTipDialog("错误", "注册失败" + e.getMessage());
                    }
                    KLog.d("----------失败" + e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the SDK would keep calling a handler that belongs to a finished screen.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (mMyHandler != null) {
            // Passing null removes every pending message and callback, so none run against a
            // destroyed activity.
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }
}
