/*
 * Signs a user in with phone number and password through the Bmob user service. Opening the screen
 * logs out any current session and removes the stored user, so a failed login leaves nobody signed
 * in. onClick checks the input and calls login. On success the callback stores the returned user
 * through SharedPreferenceUtil and replaces this screen with MainActivity; register and SMS login
 * open their own screens.
 */
package com.valtavik.voicerecord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.gyf.immersionbar.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.valtavik.voicerecord.MainActivity;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.UserBean;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.KeyBoardUtil;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.ToastUtil;

public class LoginActivity extends MyBaseActivity {
    public static void start(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity)context).startActivity(intent);
    }
    /**
     * Filled by the view binder; onClick reads their text for validation and login.
     */
    MaterialEditText edt_phone;
    MaterialEditText edt_pwd;
    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        // Each time initView runs, the previous session is ended both in the Bmob client and in
        // local storage.
        BmobUser.logOut();
        SharedPreferenceUtil.getInstance(this).removeCurrentUserInfo();
        initBack();
        initTitle("登录");

    }

    @Override
    protected void initWindow() {

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_register:
                RegisterActivity.start(mContext,0);
                break;
            case R.id.txt_sms_login:
                LoginBySmsActivity.start(mContext);
                break;
            case R.id.txt_login:
                KeyBoardUtil.hideSoftInput(this);

                // The phone must be exactly 11 characters long; this check does not test whether
                // they are digits.
                if(TextUtils.isEmpty(edt_phone.getText().toString())||edt_phone.getText().toString().length()!=11){
                    ToastUtil.showLongToastCenter("请输入正确的手机号");
                    return;
                }
                // Password length must be 6 to 16 inclusive: 5 or 17 characters are rejected,
                // while 6 and 16 are accepted.
                if(TextUtils.isEmpty(edt_pwd.getText().toString())||edt_pwd.getText().toString().length()<6||edt_pwd.getText().toString().length()>16){
                    ToastUtil.showLongToastCenter("密码长度为 6-16位");
                    return;
                }
                // The raw text is passed on without trimming, so surrounding spaces count toward
                // the length checks and the login.
                login(edt_phone.getText().toString(),edt_pwd.getText().toString());
                break;

        }
    }
    private void login(String phone,String pwd){
        showProgressDialog(mContext);

        UserBean mUserBean = new UserBean();
        // The phone number serves as the Bmob username.
        mUserBean.setUsername(phone);
        mUserBean.setPassword(pwd);
        mUserBean.login(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean userBean, BmobException e) {
                // Dismissed before either branch, so the progress dialog closes on success and
                // failure alike.
                dissmissProgressDialog(mContext);
                if(e==null){

                    KLog.d("-------登录的用户"+ userBean.getUsername());
                    KLog.d("---------"+userBean.toString());
                    ToastUtil.showLongToastCenter("登录成功");


                    // Saved before MainActivity starts, so screens that read getCurrentUserInfo,
                    // such as AdActivity, find this user.
                    SharedPreferenceUtil.getInstance(LoginActivity.this).setCurrentUserInfo(userBean);

                    KLog.d("---------111111111"+SharedPreferenceUtil.getInstance(LoginActivity.this).getCurrentUserInfo().toString());


                    MainActivity.start(LoginActivity.this);
                    // finish drops the login screen, so going back from MainActivity does not
                    // return here.
                    finish();

                }else{
                    KLog.d("--------登录失败"+e.toString());
                    KLog.d("--------登录失败"+e.getMessage());
                    // On failure the screen stays open and the backend's message is shown in a
                    // dialog; no user is stored because initView removed it.
                    showTipDialog("错误", "登录失败"+e.getMessage());
                }
            }
        });
    }

}
