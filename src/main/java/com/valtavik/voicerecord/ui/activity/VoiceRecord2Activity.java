/*
 * Runs one recording session: the user starts, pauses and resumes a recording held by a bound
 * RecordService, adds time marks to a list, renames it, then saves or discards it. Clicks from the
 * generated binder, the back key and broadcasts from the service all change the same isStart and
 * isPause flags, and keep the wave animation and chronometer in step with them. Saving has two
 * steps: the save dialog asks the service to save, and a path later arriving on the ADD_RECORD
 * RxBus channel is written to the database with its marks before the screen closes. onStop
 * captures the file path, and onDestroy cancels the service and deletes that file unless isSaved
 * was set.
 */
package com.valtavik.voicerecord.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;
import com.valtavik.voicerecord.MyApplication;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;
import com.valtavik.voicerecord.myservice.RecordService;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.adapters.VoiceRecordTagAdapter;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;
import com.valtavik.voicerecord.ui.dialog.EditTitleOrFolderDialog;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.ToastUtil;
import com.valtavik.voicerecord.widget.voiceline.WaveLineView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用的录音布局
 */
public class VoiceRecord2Activity extends MyBaseActivity {

    WaveLineView audioView2;
    Chronometer com_voice_time;
    ImageView img_start_pause;
    TextView txt_start_pause;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View empty;

    /**
     * Elapsed recording time in milliseconds at the last pause. On resume the chronometer base
     * becomes now minus this value, so the display continues instead of restarting. For example,
     * paused at 12 000 ms and resumed when elapsedRealtime is 500 000 gives a base of 488 000, and
     * the display shows 00:12.
     */
    private Long curBase = 0L;
    CancelOrSubmitDialog.Builder adBuilder;
    private VoiceRecordTagAdapter mAdapter;
    /**
     * Handed to the adapter at construction; later code reads the marks back through
     * mAdapter.mList.
     */
    private List<VoiceRecordTagBean> listData = new ArrayList<>();
    /**
     * Created in initData, and unregistered in onDestroy only when it is non-null.
     */
    ActivityRecordReceiver mActivityRecordReceiver;

    /**
     * 录音服务
     */
    private RecordService service = null;

    /**
     * Tracks whether unbindService is still needed: set once binding is requested, cleared only by unbinding.
     */
    private boolean isBound = false;
    /**
     * service is set in onServiceConnected, which runs after bindService has returned. Each use of
     * service in this class either checks it for null or is reached only after such a check.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            isBound = true;
            RecordService.MyBinder myBinder = (RecordService.MyBinder) binder;
            service = myBinder.getService(); //活动中通过服务对象调用服务中的方法
            KLog.i("----", "ActivityA onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears service so later calls take their null branches. isBound is left true, so
            // onDestroy still unbinds.
            service = null;
            KLog.i("----", "ActivityA onServiceDisconnected");
        }
    };
    /**
     * Once isPause is set it stays set after resuming, so isStart || isPause is the test used
     * throughout for "a recording has begun".
     */
    private boolean isStart = false;
    private boolean isPause = false;
    /**
     * Set when a save is sent to a connected service or a SAVE broadcast arrives. onDestroy skips
     * cancelling and file deletion when it is true.
     */
    private boolean isSaved = false;
    private String filePath;
    /**
     * Folder stored on the saved record. It starts at 1 and is replaced whenever an
     * EDIT_TITLE_FOLDER event arrives.
     */
    private int selectedFolderID = 1;

    /**
     * context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceRecord2Activity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void initWindow() {
    }

    /**
     * Puts the screen in its idle state, with the placeholder shown, the list hidden and both pull
     * gestures disabled. It then requests permissions and subscribes to three RxBus channels.
     */
    @Override
    protected void initView() {
        // Dark status-bar icons are used only while the app is not in dark mode.
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        initTitle("录音");
        initTitleRight("编辑");
        img_start_pause.setVisibility(View.VISIBLE);
        txt_start_pause.setVisibility(View.VISIBLE);
        txt_start_pause.setText("开始");
        empty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableRefresh(false);
        mAdapter = new VoiceRecordTagAdapter(mContext, listData, R.layout.item_voice_tag);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The request is asynchronous; the screen stays open and closes only from the callback if
        // a permission is refused.
        initPermission();
        initMarkRxBus();
        initSaveRecordRxBus();
        initEditTitleFolderRxBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_record2;
    }

    @Override
    protected void initData() {
        registerReceiver();
    }

    private void initPermission() {
        //获取录音和存储权限
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some of the three permissions were granted.
                        // Recording needs every one of them, so the screen closes.
                        if (!all) {
                            ToastUtil.showLongToast("获取部分权限成功，不能使用录音功能");
                            finish();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // finish only schedules the close, so the toast and the jump to settings
                        // below still run.
                        finish();
                        if (never) {
                            ToastUtil.showLongToast("被永久拒绝授权，请手动授予录音和日历权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(VoiceRecord2Activity.this, permissions);
                        } else {
                            ToastUtil.showLongToast("获取录音权限失败");
                        }
                    }
                });
    }

    /**
     * Single click handler for every bound view, dispatched by view ID; an ID that matches no case
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_cancel:
                // Discarding is offered only once a recording exists; otherwise a toast explains
                // there is nothing to cancel.
                if (isStart || isPause) {
                    showCancelDialog();
                } else {
                    ToastUtil.showLongToast("还没有开始录音");
                }
                break;
            case R.id.img_start_pause:
                doStartOrPause();
                break;
            case R.id.rel_ok:
                // Wave and chronometer are frozen before the save prompt appears. With no
                // recording yet, the tap does nothing.
                if (isStart || isPause) {
                    audioView2.onPause();
                    com_voice_time.stop();
                    showSaveDialog();
                }
                break;
            case R.id.lin_time_line:
                // The new mark is labelled with the chronometer's displayed text, for example
                // 00:12 twelve seconds in.
                mAdapter.addEndEditItem(new VoiceRecordTagBean(com_voice_time.getText().toString()));
                break;
            case R.id.title_left:
                KLog.d("------dinish" + isStart + isPause);
                if (isStart || isPause) {
                    showCancelDialog();
                } else {
                    finish();
                }
                break;

            case R.id.title_right:
                // The file name comes from the service, so editing waits for its connection.
                if ((isStart || isPause) && service != null) {
                    // An empty bean; showEditTextTitleDialog fills in the current file name before
                    // showing it.
                    VoiceRecordBean voiceRecordBean = new VoiceRecordBean();
                    showEditTextTitleDialog(voiceRecordBean);
                } else {
                    ToastUtil.showLongToast("还没有开始录音，无法编辑");
                }
                break;
        }
    }

    /**
     * Three-way toggle: running goes to paused, paused goes to running, and neither goes to a
     * first start. A first start only binds RecordService with BIND_AUTO_CREATE. Status changes
     * are sent to the service only when it is already connected.
     */
    private void doStartOrPause() {
        KLog.d("------状态isStart" + isStart + "   isPause：" + isPause);
        if (isStart) {//正在运行 点击暂停
            txt_start_pause.setText("继续");
            audioView2.onPause();
            if (service != null) {
                service.setStatus(RecordService.ACTION_PAUSE);
            }
            com_voice_time.stop();
            // Time shown at the moment of pausing: with base 100 000 and now 112 500, curBase
            // becomes 12 500 ms.
            curBase = SystemClock.elapsedRealtime() - com_voice_time.getBase();
            isPause = true;
            isStart = false;
        } else {
            if (isPause) {//暂停状态  点击继续
                audioView2.onResume();
                if (service != null) {
                    service.setStatus(RecordService.ACTION_PLAY);
                }
            } else {//第一次播放
                Intent intent = new Intent(this, RecordService.class);
                // bindService reports whether binding was requested. service is filled in later by
                // onServiceConnected.
                isBound = bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }

            txt_start_pause.setText("暂停");
            audioView2.startAnim();
            // On a first start curBase is 0, so the base is now and the display reads 00:00. After
            // a pause the base is moved back by the time already recorded.
            com_voice_time.start();
            com_voice_time.setBase(SystemClock.elapsedRealtime() - curBase);
            isStart = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新绘制声音波纹
        audioView2.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停绘制声音波纹
        audioView2.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling and deleting happen before unbindService, while the service may still be
        // reachable.
        super.onDestroy();
        try {
            if (audioView2 != null) {
                audioView2.release();
            }
            if (mActivityRecordReceiver != null) {
                unregisterReceiver(mActivityRecordReceiver);
            }
            // For an unsaved recording, the service is told to cancel and the path captured in
            // onStop is deleted. isFile() skips a path that is missing or is a directory.
            if (!isSaved) {
                if (service != null) {
                    service.setStatus(RecordService.ACTION_CANCEL);
                }
                if (filePath != null) {
                    File file = new File(filePath);
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
            // showCancelDialog clears isBound after it unbinds, so this branch skips a second
            // unbind.
            if (isBound) {
                unbindService(conn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (service != null) {
            // The recording path is captured while the service is still reachable. onDestroy
            // relies on it to delete an unsaved file. If the service was never connected, filePath
            // stays null and the service discards its own file when it is destroyed.
            filePath = MyApplication.getFilePath() + service.getFileName();
        }
    }

    /**
     * 保存对话框
     */
    private void showSaveDialog() {
        // Only the positive button saves, and isSaved is set only if the service is connected.
        // Otherwise the screen still closes, and onDestroy treats the recording as unsaved.
        CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(mContext);
        builder.setMessageStr("是否保存录音");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (service != null) {
                    service.setStatus(RecordService.ACTION_SAVE);
                    isSaved = true;
                }

                VoiceRecord2Activity.this.finish();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * 取消录音对话框
     */
    private void showCancelDialog() {
        // Confirming releases the wave view, cancels the service, stops the chronometer and
        // unbinds before finishing. The negative button, which keeps recording, only dismisses the
        // dialog.
        CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(mContext);
        builder.setMessageStr("是否删除该录音");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                audioView2.onPause();
                audioView2.clearDraw();
                audioView2.release();

                if (service != null) {
                    service.setStatus(RecordService.ACTION_CANCEL);
                }
                com_voice_time.stop();
                // Cleared before unbinding, so onDestroy does not call unbindService again for the
                // same connection.
                isBound = false;
                unbindService(conn);

                VoiceRecord2Activity.this.finish();
            }
        });
        builder.setNegativeButton("继续",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * 注册 录音服务发过来的广播
     */
    private void registerReceiver() {
        // Registered from initData and removed in onDestroy.
        mActivityRecordReceiver = new ActivityRecordReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RecordService.ACTION_PLAY);//播放
        filter.addAction(RecordService.ACTION_PAUSE);
        filter.addAction(RecordService.ACTION_SAVE);
        registerReceiver(mActivityRecordReceiver, filter);
    }

    /**
     * 接收 录音发过来的广播
     */
    private class ActivityRecordReceiver extends BroadcastReceiver {
        private static final String TAG = "----";

        public ActivityRecordReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.d("------action:" + action + " " + isPause);
            // The filter admits only intents carrying one of its three actions, so action is
            // non-null here.
            if (action.equals(RecordService.ACTION_PLAY)) {
                if (isStart) {//正在运行 点击暂停
                    txt_start_pause.setText("继续");
                    audioView2.onPause();
                    com_voice_time.stop();
                    // Same arithmetic as doStartOrPause: elapsed time at pause, kept for the next
                    // resume.
                    curBase = SystemClock.elapsedRealtime() - com_voice_time.getBase();
                    isPause = true;
                    isStart = false;
                } else {
                    if (isPause) {//暂停状态  点击继续
                        audioView2.onResume();
                    } else {
                        KLog.e("--------检查异常，按理说不应该到这里");
                    }
                    txt_start_pause.setText("暂停");
                    audioView2.startAnim();
                    com_voice_time.start();
                    com_voice_time.setBase(SystemClock.elapsedRealtime() - curBase);
                    isStart = true;
                }

            } else if (action.equals(RecordService.ACTION_SAVE)) {
                // A save reported by the service freezes the display and sets isSaved, so
                // onDestroy keeps the file.
                audioView2.onPause();
                com_voice_time.stop();
                isSaved = true;

            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back on key release: it asks to discard when a recording exists and closes
        // otherwise. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (isStart || isPause) {
                    showCancelDialog();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 标记时间点
     */
    private void initMarkRxBus() {
        // The posted bean is only logged. The list is redrawn from the adapter's own data, and the
        // first event swaps the placeholder for the list.
        addSubscription(RxBus.getDefault().toObservable(RxCodeConstants.ADD_MODIFY_MARK, VoiceRecordTagBean.class)
                .subscribe(new Consumer<VoiceRecordTagBean>() {
                    @Override
                    public void accept(VoiceRecordTagBean bean) throws Exception {
                        KLog.d("------rxBus触发时间监听" + bean.toString());
                        empty.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyListDataSetChanged();
                        KLog.d("-----大小" + mAdapter.mList.size());

                    }
                }));
    }

    /**
     * 修改名称回调
     */
    private void initEditTitleFolderRxBus() {
        addSubscription(RxBus.getDefault().toObservable(RxCodeConstants.EDIT_TITLE_FOLDER, VoiceRecordBean.class)
                .subscribe(new Consumer<VoiceRecordBean>() {
                    @Override
                    public void accept(VoiceRecordBean bean) throws Exception {
                        KLog.d("-----大小" + mAdapter.mList.size());
                        // The folder is stored for the later database insert. The new name becomes
                        // the title and is passed to the service when it is connected.
                        selectedFolderID = bean.getFolderId();
                        initTitle(String.valueOf(bean.getFileName()));
                        if (service != null) {
                            service.setNewFileName(bean.getFileName());
                        }
                    }
                }));
    }

    /**
     * 保存录音，并将所有标记一并保存到数据库
     */
    private void initSaveRecordRxBus() {
        // Inserts the record row with the chosen folder, then stamps every mark with the new row's
        // uid as parentId and inserts the marks. A row ID of 0 stops here, leaving the screen open
        // with nothing more written.
        addSubscription(RxBus.getDefault().toObservable(RxCodeConstants.ADD_RECORD, String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        VoiceRecordBean voiceRecordBean = new VoiceRecordBean();
                        voiceRecordBean.setAbsolutePath(path);
                        voiceRecordBean.setFolderId(selectedFolderID);
                        KLog.d("-------保存颜色"+selectedFolderID);
                        long rowId = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().insert(voiceRecordBean);
                        KLog.d("------保存状态" + rowId);
                        if (rowId != 0) {
                            // The parent uid is read from the most recent row instead of being
                            // derived from rowId.
                            VoiceRecordBean bean = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().getLastVoiceRecordBean();
                            KLog.d("-----------保存状态-" + bean.toString());
                            for (int i = 0; i < mAdapter.mList.size(); i++) {
                                VoiceRecordTagBean tagBean = mAdapter.mList.get(i);
                                tagBean.setParentId(bean.getUid());
                            }
                            // insertAll runs only when there is at least one mark.
                            if (mAdapter.mList.size() != 0) {
                                VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().insertAll(mAdapter.mList);
                            }

                            // Tells the home page to reload, then closes this screen.
                            RxBus.getDefault().post(RxCodeConstants.REFRESH_HOMEPAGE, "");
                            VoiceRecord2Activity.this.finish();
                        }
                    }
                }));
    }

    private void showEditTextTitleDialog(VoiceRecordBean voiceRecordBean) {
        // Drops the last four characters of the service's file name, so "voice.wav" becomes
        // "voice". The caller has already checked service for null.
        voiceRecordBean.setFileName(service.getFileName().substring(0,service.getFileName().length()-4));
        EditTitleOrFolderDialog.Builder builder = new EditTitleOrFolderDialog.Builder(mContext);
        builder.setVoiceRecordBean(voiceRecordBean);
        // Both buttons only dismiss the dialog here.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
