/*
 * Shows and edits the recording settings: four groups of choices whose selected option is saved as
 * a string in SharedPreferenceUtil. initData reads each saved value and puts the tick drawable on
 * exactly one image per group, clearing the others. onClick then treats an image with a null
 * background as unselected: tapping such a row moves the tick, saves the new value, and for the
 * directory group re-runs MyApplication.initRecord and MainActivity.initDefaultFolder and posts
 * REFRESH_HOMEPAGE. Choosing the second directory option first requires a logged-in user and, when
 * the vip function is on, a positive vip score.
 */
package com.valtavik.voicerecord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.valtavik.voicerecord.MainActivity;
import com.valtavik.voicerecord.MyApplication;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;
import com.valtavik.voicerecord.util.AppFileUtils;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.ToastUtil;

/**
 * Layout comes from getLayoutId, and setup runs through the base class hooks initWindow, initView
 * and initData.
 */
public class VoiceSettingActivity extends MyBaseActivity {
    /**
     * Filled by the generated binder by id; each group pairs clickable rows with tick images at
     * the same index.
     */
    @Bind(R.id.lin_geshi_1)
    LinearLayout lin_geshi_1;
    @Bind(R.id.lin_geshi_2)
    LinearLayout lin_geshi_2;
    @Bind(R.id.img_geshi_1)
    ImageView img_geshi_1;
    @Bind(R.id.img_geshi_2)
    ImageView img_geshi_2;
    @Bind(R.id.lin_zhiliang_1)
    LinearLayout lin_zhiliang_1;
    @Bind(R.id.lin_zhiliang_2)
    LinearLayout lin_zhiliang_2;
    @Bind(R.id.lin_zhiliang_3)
    LinearLayout lin_zhiliang_3;
    @Bind(R.id.img_zhiliang_1)
    ImageView img_zhiliang_1;
    @Bind(R.id.img_zhiliang_2)
    ImageView img_zhiliang_2;
    @Bind(R.id.img_zhiliang_3)
    ImageView img_zhiliang_3;
    @Bind(R.id.lin_weikuan_1)
    LinearLayout lin_weikuan_1;
    @Bind(R.id.lin_weikuan_2)
    LinearLayout lin_weikuan_2;
    @Bind(R.id.img_weikuan_1)
    ImageView img_weikuan_1;
    @Bind(R.id.img_weikuan_2)
    ImageView img_weikuan_2;
    @Bind(R.id.lin_directory_1)
    LinearLayout lin_directory_1;
    @Bind(R.id.lin_directory_2)
    LinearLayout lin_directory_2;
    @Bind(R.id.img_directory_1)
    ImageView img_directory_1;
    @Bind(R.id.img_directory_2)
    ImageView img_directory_2;
    @Bind(R.id.img_vip)
    ImageView img_vip;
    @Bind(R.id.txt_public_path)
    TextView txt_public_path;
    /**
     * Kept in a field, but only used inside the directory branch of onClick when the vip score is
     * too low.
     */
    CancelOrSubmitDialog.Builder builder;


    /**
     * 存储配置的文件
     */
    public static final String voice_geshi = "voice_geshi";
    /**
     * This key, the next two and voice_geshi above name the stored preference for each group;
     * initData reads them with getString and onClick writes them with putString.
     */
    public static final String voice_zhiliang = "voice_zhiliang";
    public static final String voice_weikuan = "voice_weikuan";
    public static final String voice_directory = "voice_directory";

    /**
     * Stored values for those keys; only string equality with them matters, and since comparisons
     * call equals on the constant, a missing or null stored value falls into each group's default
     * branch.
     */
    public static final String voice_geshi_mp3 = "voice_geshi_mp3";
    public static final String voice_geshi_wav = "voice_geshi_wav";
    public static final String voice_zhiliang_44 = "voice_zhiliang_44";
    public static final String voice_zhiliang_16 = "voice_zhiliang_16";
    public static final String voice_zhiliang_8 = "voice_zhiliang_8";
    public static final String voice_weikuan_16bit = "voice_weikuan_16bit";
    public static final String voice_weikuan_8bit = "voice_weikuan_8bit";
    /**
     * 内部存储
     */
    public static final String voice_directory_nei = "voice_directory_nei";
    /**
     * 外部存储，需要vip
     */
    public static final String voice_directory_wai = "voice_directory_wai";

    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws
     * ClassCastException.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceSettingActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void initView() {
        // The flag is negated: dark status-bar text is used when AppUtils reports the app is not
        // in its dark state.
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        initBack();
        initTitle("录音设置");
        // Built once, always with true as the second argument, so the shown path does not follow
        // directory changes made later on this screen.
        txt_public_path.setText("目录地址：" + AppFileUtils.getFilePath(mContext, true) + MyApplication.dirPath);
        // The vip icon is shown only while the vip function is switched on, matching the score
        // check applied to the second directory row.
        if (SharedPreferenceUtil.getInstance(mContext).getIs_start_vip_function()) {
            img_vip.setVisibility(View.VISIBLE);
        } else {
            img_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Must set a tick in every group before any tap, because onClick decides whether a row is
     * already selected from a null background.
     */
    @Override
    protected void initData() {
        // Only a stored voice_geshi_wav selects the second row; anything else, including no value,
        // ticks the first.
        if (voice_geshi_wav.equals(SharedPreferenceUtil.getInstance(mContext).getString(voice_geshi))) {
            img_geshi_2.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_geshi_1.setBackground(null);
        } else {
            img_geshi_1.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_geshi_2.setBackground(null);
        }


        // Three-way choice, for example a stored voice_zhiliang_8 ticks img_zhiliang_3 and clears
        // the other two; no stored value ticks img_zhiliang_1.
        if (voice_zhiliang_16.equals(SharedPreferenceUtil.getInstance(mContext).getString(voice_zhiliang))) {
            img_zhiliang_2.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_zhiliang_1.setBackground(null);
            img_zhiliang_3.setBackground(null);
        } else if (voice_zhiliang_8.equals(SharedPreferenceUtil.getInstance(mContext).getString(voice_zhiliang))) {
            img_zhiliang_3.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_zhiliang_1.setBackground(null);
            img_zhiliang_2.setBackground(null);
        } else {
            img_zhiliang_1.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_zhiliang_2.setBackground(null);
            img_zhiliang_3.setBackground(null);
        }


        // Here the default is the second row: only voice_weikuan_8bit ticks img_weikuan_1, so an
        // empty preference shows img_weikuan_2 ticked, and lin_weikuan_2 stores
        // voice_weikuan_16bit.
        if (voice_weikuan_8bit.equals(SharedPreferenceUtil.getInstance(mContext).getString(voice_weikuan))) {
            img_weikuan_1.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_weikuan_2.setBackground(null);
        } else {
            img_weikuan_2.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_weikuan_1.setBackground(null);
        }


        // Only a stored voice_directory_wai ticks the second directory row; any other value
        // defaults to the first.
        if (voice_directory_wai.equals(SharedPreferenceUtil.getInstance(mContext).getString(voice_directory))) {
            img_directory_2.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_directory_1.setBackground(null);
        } else {
            img_directory_1.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_directory_2.setBackground(null);
        }
    }

    /**
     * Each branch acts only when its own tick is absent, so tapping the already-selected row
     * writes nothing; for example, tapping lin_zhiliang_2 while img_zhiliang_1 is ticked moves the
     * tick and stores voice_zhiliang_16.
     */
    @OnClick({R.id.lin_geshi_1, R.id.lin_geshi_2, R.id.lin_zhiliang_1, R.id.lin_zhiliang_2, R.id.lin_zhiliang_3,
            R.id.lin_weikuan_1, R.id.lin_weikuan_2, R.id.lin_directory_1, R.id.lin_directory_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_geshi_1:
                if (img_geshi_1.getBackground() == null) {
                    img_geshi_1.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
                    img_geshi_2.setBackground(null);
                    SharedPreferenceUtil.getInstance(mContext).putString(voice_geshi, voice_geshi_mp3);
                }
                break;
            case R.id.lin_geshi_2:
                if (img_geshi_2.getBackground() == null) {
                    img_geshi_2.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
                    img_geshi_1.setBackground(null);
                    SharedPreferenceUtil.getInstance(mContext).putString(voice_geshi, voice_geshi_wav);
                }
                break;

            case R.id.lin_zhiliang_1:
                if (img_zhiliang_1.getBackground() == null) {
                    img_zhiliang_1.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
                    img_zhiliang_2.setBackground(null);
                    img_zhiliang_3.setBackground(null);
                    SharedPreferenceUtil.getInstance(mContext).putString(voice_zhiliang, voice_zhiliang_44);
                }
                break;

            case R.id.lin_zhiliang_2:
                if (img_zhiliang_2.getBackground() == null) {
                    img_zhiliang_2.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
                    img_zhiliang_1.setBackground(null);
                    img_zhiliang_3.setBackground(null);
                    SharedPreferenceUtil.getInstance(mContext).putString(voice_zhiliang, voice_zhiliang_16);
                }
                break;

            case R.id.lin_zhiliang_3:
                if (img_zhiliang_3.getBackground() == null) {
                    img_zhiliang_3.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
                    img_zhiliang_1.setBackground(null);
                    img_zhiliang_2.setBackground(null);
                    SharedPreferenceUtil.getInstance(mContext).putString(voice_zhiliang, voice_zhiliang_8);
                }
                break;

            case R.id.lin_weikuan_1:
                if (img_weikuan_1.getBackground() == null) {
                    img_weikuan_1.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
                    img_weikuan_2.setBackground(null);
                    SharedPreferenceUtil.getInstance(mContext).putString(voice_weikuan, voice_weikuan_8bit);
                }
                break;

            case R.id.lin_weikuan_2:
                if (img_weikuan_2.getBackground() == null) {
                    img_weikuan_2.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
                    img_weikuan_1.setBackground(null);
                    SharedPreferenceUtil.getInstance(mContext).putString(voice_weikuan, voice_weikuan_16bit);
                }
                break;

            // The login check comes first and breaks out, so getVipScore is never called on a null
            // user info.
            case R.id.lin_directory_2:
                //如果是vip用户，而且还有积分，直接更改成外部目录
                if (SharedPreferenceUtil.getInstance(mContext).getCurrentUserInfo() == null) {
                    ToastUtil.showShortToastCenter("你还没有登录！请先登录！");
                    break;
                }
                if (SharedPreferenceUtil.getInstance(mContext).getIs_start_vip_function()) {
                    // A score of zero or below blocks the switch; the dialog leaves the choice
                    // unchanged and its positive button only dismisses and opens AdActivity.
                    if (SharedPreferenceUtil.getInstance(mContext).getCurrentUserInfo().getVipScore() <= 0) {
                        builder = new CancelOrSubmitDialog.Builder(mContext);
                        builder.setMessageStr("当前vip积分不足，是否立即看广告赚取积分？\n 观看一次广告赚取一个积分");
                        builder.setTitle("提示");
                        builder.setPositiveButton("马上去", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AdActivity.start(mContext);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                        builder.create().show();
                    } else {
                        // Reached with a positive score; when the vip function is off, the branch
                        // below switches without reading the score at all.
                        changeToPublicDir();
                    }
                } else {
                    changeToPublicDir();
                }
                break;
            // Mirror of changeToPublicDir for the first directory option, with no login or score
            // check.
            case R.id.lin_directory_1:
                if (img_directory_1.getBackground() == null) {
                    img_directory_1.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
                    img_directory_2.setBackground(null);
                    SharedPreferenceUtil.getInstance(mContext).putString(voice_directory, voice_directory_nei);
                    // The preference is written before these calls, so they run with the new
                    // directory value already stored; the empty string is just the event payload.
                    MyApplication.initRecord();
                    MainActivity.initDefaultFolder(mContext);
                    RxBus.getDefault().post(RxCodeConstants.REFRESH_HOMEPAGE, "");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Guarded by the null-background check so repeat taps on an already-selected second row do not
     * re-run record setup or repost the refresh event.
     */
    private void changeToPublicDir() {
        if (img_directory_2.getBackground() == null) {
            img_directory_2.setBackground(getResources().getDrawable(R.drawable.ic_chooice_ok));
            img_directory_1.setBackground(null);
            SharedPreferenceUtil.getInstance(mContext).putString(voice_directory, voice_directory_wai);
            MyApplication.initRecord();
            MainActivity.initDefaultFolder(mContext);
            RxBus.getDefault().post(RxCodeConstants.REFRESH_HOMEPAGE, "");
        }
    }

    /**
     * Left empty; this screen needs no window setup before its layout is set.
     */
    @Override
    protected void initWindow() {
    }

    @Override
    protected int getLayoutId() {
        // The ids in this layout must match the bound fields, or the generated binder throws on
        // the first missing view.
        return R.layout.activity_voice_setting;
    }
}
