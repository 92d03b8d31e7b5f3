/*
 * Plays one audio file given by path, shows its time-stamped marks from a database, and offers
 * renaming or refiling, copying to a public folder and deleting. initView reads the path, loads or
 * creates the recording's database row and its marks, and registers two RxBus listeners. initData
 * prepares a MediaPlayer; after that, clicks drive play, pause, speed, marks and the menu. A Timer
 * polls the player every 10 ms to move the seek bar and time labels, while lifecycle callbacks
 * pause, stop and release the player. currentFile, mFilePath and mCurrentVoiceRecordBean are
 * shared by playback, the dialogs and the database writes, and they change together on rename.
 */
package com.valtavik.voicerecord.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.maple.recorder.utils.FileUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;
import com.valtavik.voicerecord.MyApplication;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.VipScoreCalculateAndTurnHelper;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.adapters.VoiceRecordTagAdapter;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;
import com.valtavik.voicerecord.ui.dialog.EditTitleOrFolderDialog;
import com.valtavik.voicerecord.ui.dialog.PopSelectDialog;
import com.valtavik.voicerecord.util.AppFileUtils;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.ConversionUtils;
import com.valtavik.voicerecord.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音播放界面
 */
public class VoiceRecordDetailActivity extends MyBaseActivity {

    /**
     * These view fields are filled by the generated view binder and cleared by its unbind.
     */
    ImageView img_start_pause;
    TextView txt_start_time;
    TextView txt_end_time;
    TextView txt_voice_size;
    TextView txt_speed;
    Chronometer com_voice_time;
    SeekBar sb_bar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View empty;

    /**
     * copyMarks and the edit listener read the adapter's mList, not listTagData; listTagData only
     * seeds the adapter when it is created.
     */
    private VoiceRecordTagAdapter mAdapter;
    private List<VoiceRecordTagBean> listTagData = new ArrayList<>();
    /**
     * Created in addWavFile; released and set to null in onDestroy.
     */
    private MediaPlayer player;
    private File currentFile;
    /**
     * Duration in milliseconds, also used as the seek bar's max. Seek bar progress is therefore a
     * player position in milliseconds.
     */
    private int seekbarMax;
    private Timer progressTimer;
    /**
     * The pattern treats a millisecond count as a date in UTC, so 75000 prints as "01:15". Minutes
     * wrap at 60, so 3660000 (61 minutes) prints as "01:00".
     */
    DateFormat dateFormat = new SimpleDateFormat("mm:ss");
    {
        // The instance initializer runs for every instance before any method, so formatTime always
        // uses the UTC zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private String mFilePath;
    /**
     * onClick cycles this through 0.5, 1.0, 1.5 and 2.0. Exact equality checks work because only
     * these four literals are ever assigned, and each is exactly representable as a binary float.
     */
    private float currentSpeed = 1.0f;
    /**
     * Set in onPause and read in onResume to resume only playback that leaving the screen
     * interrupted.
     */
    private boolean isPause = false;
    private VoiceRecordBean mCurrentVoiceRecordBean;
    private PopSelectDialog mPopSelectDialog;
    /**
     * publicFile is set by moveFileToPublic and is the destination doMove writes to.
     * publicFolderFile is set by createPublicFolder.
     */
    File publicFile, publicFolderFile;
    VoiceRecordBean mPublicVoiceRecordBean;
    private CancelOrSubmitDialog.Builder builder;
    private VipScoreCalculateAndTurnHelper mVipScoreCalculateAndTurnHelper;

    /**
     * The context is cast to Activity, so callers must pass an Activity. The path travels under
     * the "FilePath" extra that initView reads.
     */
    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, VoiceRecordDetailActivity.class);
        intent.putExtra("FilePath", filePath);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();
        initBack();
        // A missing extra gives null here, and new File(null) throws a NullPointerException.
        mFilePath = getIntent().getStringExtra("FilePath");
        KLog.d("------路径" + mFilePath);
        currentFile = new File(mFilePath);
        // The title shows the file name without its ending.
        initTitle(FileUtil.getNoEndName(currentFile.getName()));
        initTitleRightImage(R.drawable.icon_menu);
        // bt_pause is the idle icon; startPlaying switches it to bt_starting, and pausePlay and
        // stopPlaying switch it back.
        img_start_pause.setImageResource(R.drawable.bt_pause);
        // The permission result arrives later through callbacks; a denial closes the screen.
        initPermission();

        //加载更多
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        //列表的适配器
        mAdapter = new VoiceRecordTagAdapter(mContext, listTagData, R.layout.item_voice_tag);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // getTagList fills listTagData synchronously, so the empty check below sees the loaded
        // marks.
        getTagList();

        mAdapter.refresh(listTagData);
        if (listTagData.size() == 0) {
            this.empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            this.empty.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        initMarkRxBus();
    }


    /**
     * Finds the recording's row by path; when found, its marks are loaded by its uid and sorted.
     * Otherwise a new row is inserted, and the returned row id becomes its uid. For example, an
     * insert returning 12 gives uid 12, which the mark listener later uses as parentId. Database
     * calls run on the calling thread.
     */
    private void getTagList() {
        //先按路径查找数据库中的录音记录
        mCurrentVoiceRecordBean = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao()
                .getLastVoiceRecordBeanByPath(mFilePath);
        if (mCurrentVoiceRecordBean != null) {//存在则直接查找对应数据，返回即可
            KLog.d("-----mCurrentVoiceRecordBean 部位空");
            listTagData.addAll(VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().getVoiceRecordTagBeansByPid(mCurrentVoiceRecordBean.getUid()));
            // The order comes from VoiceRecordTagBean's own comparison.
            Collections.sort(listTagData);//数据库查找默认乱的，需要重新排序
        } else {//不存在则创建
            KLog.d("-----mCurrentVoiceRecordBean 空");
            mCurrentVoiceRecordBean = new VoiceRecordBean();
            mCurrentVoiceRecordBean.setAbsolutePath(mFilePath);
            mCurrentVoiceRecordBean.setFileName(currentFile.getName());
            long insertResult = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().insert(mCurrentVoiceRecordBean);
            // Narrows the long row id to the int uid that marks use as their parent id.
            int pid = (int) insertResult;
            mCurrentVoiceRecordBean.setUid(pid);
        }

        // Mfile is set in both branches, so the menu's copy and delete actions can always call
        // getMfile.
        mCurrentVoiceRecordBean.setMfile(new File(mFilePath));
    }

    /**
     * Handles ADD_MODIFY_MARK events carrying a mark. A mark with a non-zero id already has a row
     * and is updated. A mark with id 0 gets this recording's uid as parent, is inserted, and keeps
     * the returned id, so a later edit updates that row instead of adding another. The handler
     * does not change the adapter's list; it only asks the adapter to redraw. Subscriptions go
     * through addSubscription.
     */
    private void initMarkRxBus() {
        //标记监听
        addSubscription(RxBus.getDefault().toObservable(RxCodeConstants.ADD_MODIFY_MARK, VoiceRecordTagBean.class).subscribe(new Consumer<VoiceRecordTagBean>() {
            @Override
            public void accept(VoiceRecordTagBean markBean) throws Exception {
                KLog.d("------rxBus触发时间监听");
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                KLog.d("------rxBus" + (mCurrentVoiceRecordBean == null));
                if (mCurrentVoiceRecordBean != null) {
                    if (markBean.getId() != 0) {//更新修改
                        VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().update(markBean);
                    } else {//增加新的
                        markBean.setParentId(mCurrentVoiceRecordBean.getUid());
                        markBean.setId((int) VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().insert(markBean));
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.notifyListDataSetChanged();
                }
            }
        }));

        // Registering the edit listener here lets initView's single call set up both listeners.
        initEditTitleFolderRxBus();
    }


    @Override
    protected void initData() {
        // The size is formatted from the file length in bytes.
        txt_voice_size.setText(ConversionUtils.INSTANCE.convertB(currentFile.length()));
        txt_start_time.setText("00:00");
        txt_end_time.setText("00:00");

        // Seeking happens only when a drag ends. onProgressChanged is left empty, so the timer's
        // setProgress calls never seek the player back.
        sb_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                KLog.d("-------拖动结束" + seekBar.getProgress());
                txt_start_time.setText(formatTime(seekBar.getProgress()));
                com_voice_time.setText(formatTime(seekBar.getProgress()));
                // Progress equals a player position in milliseconds because the bar's max is the
                // duration.
                player.seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
        addWavFile();
    }


    /**
     * Prepares the player synchronously on the calling thread, wires the completion handler and
     * sizes the seek bar from the duration. For example, a 75000 ms file gives a max of 75000 and
     * an end time of "01:15".
     */
    public void addWavFile() {
        try {
            player = new MediaPlayer();
            player.setDataSource(currentFile.getAbsolutePath());
            player.prepare();
            player.setLooping(false);

            // 播放结束的监听
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    KLog.d("-------完成");
                    // stopPlaying rewinds and restores the idle icon. The progress timer keeps
                    // running, but its ticks do nothing while nothing plays.
                    stopPlaying();
                }
            });

            // 获取总时长，并且将此赋值给进度条的最大长度
            seekbarMax = player.getDuration();
            // Duration is in milliseconds. It is only valid if prepare succeeded; after an
            // IOException, the bar and end time stay unset and the screen closes.
            sb_bar.setMax(seekbarMax);
            txt_end_time.setText(formatTime(seekbarMax));
        } catch (IOException e) {
            e.printStackTrace();
            // Without a prepared player the screen cannot play or seek, so it closes.
            ToastUtil.showLongToast("录音文件损坏，建议删除");
            finish();
        }
    }

    /**
     * Toggles on the player's actual state, so the button works the same after a pause, a stop or
     * completion.
     */
    public void clickPlay() {
        if (!isPlaying()) {
            startPlaying();
        } else {
            pausePlay();
        }
    }

    /**
     * 开始播放
     */
    public void startPlaying() {
        // start resumes from the paused position, or plays from 0 after stopPlaying has prepared
        // the player again.
        if (player != null) {
            player.start();
            img_start_pause.setImageResource(R.drawable.bt_starting);
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    // Timer tasks run on the timer's own thread, so view updates are posted to the
                    // UI thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Checked on the UI thread at the moment of the update, so ticks
                            // arriving after a pause or release change nothing.
                            if (isPlaying()) {
                                int pos = player.getCurrentPosition();
                                KLog.d("进度" + pos);
                                sb_bar.setProgress(pos);
                                txt_start_time.setText(formatTime(pos));
                                com_voice_time.setText(formatTime(pos));
                            }
                        }
                    });

                }
            };
            // This repeats every 10 ms from the moment playback starts. Each call to startPlaying
            // replaces the previous Timer; onDestroy cancels the last. The UI only changes while
            // isPlaying() is true, so ticks during a pause or stop do nothing.
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            progressTimer = new Timer();
            progressTimer.schedule(task, 0, 10);
        }
    }

    /**
     * 设置播放速度
     */
    private boolean setPlaySpeed(float speed) {
        // PlaybackParams needs API 23. The method returns false on older devices or when setting
        // the speed throws; onClick only logs the result.
        if (Build.VERSION.SDK_INT >= 23) {    //设置播放速度
            try {
                // Read before the change, because changing the speed can itself start playback.
                boolean playing = isPlaying();
                PlaybackParams playbackParams = player.getPlaybackParams();
                KLog.d("-----播放速度" + playbackParams.getSpeed());
                playbackParams.setSpeed(speed);
                player.setPlaybackParams(playbackParams);
                // A non-zero speed starts a paused player; it stays paused, as the screen shows.
                if (!playing) {
                    player.pause();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // stop leaves the player unable to start, so prepare is called again to make the next
        // start play from the beginning. Only the bar is reset; the time labels keep their last
        // value.
        try {
            if (player != null) {
                player.stop();
                try {
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sb_bar.setProgress(0);
                img_start_pause.setImageResource(R.drawable.bt_pause);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from the player counts as not playing, as does a null player.
     */
    public boolean isPlaying() {
        boolean playing = false;
        try {
            if (player != null && player.isPlaying()) {
                playing = true;
            }
        } catch (Exception e) {
        }
        return playing;
    }

    /**
     * Formats a millisecond count through dateFormat, for example 5000 to "00:05".
     */
    public String formatTime(int time) {
        return dateFormat.format(new Date(time));
    }

    /**
     * If only some permissions are granted, or if they are denied, the screen closes. A permanent
     * denial also opens the system permission settings.
     */
    private void initPermission() {
        XXPermissions.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    ToastUtil.showLongToast("获取部分权限成功，不能使用录音功能");
                    finish();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                finish();
                if (never) {
                    ToastUtil.showLongToast("被永久拒绝授权，请手动授予录音和日历权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(VoiceRecordDetailActivity.this, permissions);
                } else {
                    ToastUtil.showLongToast("获取文件权限失败");
                }
            }
        });
    }

    /**
     * Dispatches by the id of the four views the binder wired to this method.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rel_mark:
                // The mark is stamped with the time label's current text, such as "01:15", rather
                // than read from the player.
                VoiceRecordTagBean markBean = new VoiceRecordTagBean(txt_start_time.getText().toString());//添加标记
                mAdapter.addEndEditItem(markBean);
                break;
            case R.id.img_start_pause:
                clickPlay();
                break;
            case R.id.rel_speed:
                // Trace from the default 1.0: a click sets 1.5, then 2.0, then 0.5, then back to
                // 1.0. Any value outside these four would be left unchanged.
                if (0.5 == currentSpeed) {
                    currentSpeed = 1.0f;
                } else if (1.0 == currentSpeed) {
                    currentSpeed = 1.5f;
                } else if (1.5 == currentSpeed) {
                    currentSpeed = 2.0f;
                } else if (2.0 == currentSpeed) {
                    currentSpeed = 0.5f;
                }
                // Shows, for example, "X1.5".
                txt_speed.setText("X" + currentSpeed);
                KLog.d("-----播放" + setPlaySpeed(currentSpeed));
                break;

            case R.id.title_right_img://更多
                // The popup is built once and reused. Its callback reads mCurrentVoiceRecordBean
                // at click time, so after a rename it acts on the renamed file.
                if (mPopSelectDialog == null) {
                    mPopSelectDialog = new PopSelectDialog(mContext);
                    mPopSelectDialog.setPopCallBack(new PopSelectDialog.PopCallBack() {
                        @Override
                        public void clickBack(String clickTag) {
                            switch (clickTag) {
                                // Tag "1" opens the name and folder dialog, "2" copies the file to
                                // the public folder, and "4" asks to delete.
                                case "1":
                                    showEditTextTitleDialog(currentFile);
                                    break;

                                case "2":
                                    moveFileToPublic(mCurrentVoiceRecordBean.getMfile(), mCurrentVoiceRecordBean.getMfile().getName());
                                    break;
                                case "3":
                                    break;

                                case "4":
                                    deleteItem(mCurrentVoiceRecordBean);
                                    break;

                            }
                        }
                    });
                }
                mPopSelectDialog.showPopupWindow(title_right_img);
                break;
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // Pausing keeps the position, and the progress timer stays scheduled.
        if (player != null) {
            player.pause();
            img_start_pause.setImageResource(R.drawable.bt_pause);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only playback paused by leaving the screen starts again on return.
        isPause = isPlaying();
        if (isPause) {
            pausePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPause is true only when onPause paused playback, so a pause by the user stays.
        if (isPause) {
            clickPlay();
        }
    }

    /**
     * Activity不可见时停止播放
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopPlaying();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the release so that no further tick reads the player.
        super.onDestroy();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (player != null) {
            KLog.d("------释放资源");
            player.release();
            player = null;
        }
    }

    /**
     * Puts the name without its ending on the bean before the dialog shows it. Both buttons only
     * dismiss; the rename and folder change are applied in the EDIT_TITLE_FOLDER listener.
     */
    private void showEditTextTitleDialog(File editFile) {
        mCurrentVoiceRecordBean.setFileName(FileUtil.getNoEndName(editFile.getName()));
        EditTitleOrFolderDialog.Builder builder = new EditTitleOrFolderDialog.Builder(mContext);
        builder.setVoiceRecordBean(mCurrentVoiceRecordBean);

        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Renames the file on disk, keeping its ending, and rebuilds the path from the directory part
     * of mFilePath. For example, "/x/rec/a.wav" renamed to "b" gives "/x/rec/" followed by "b" and
     * the ending. currentFile, mFilePath and the bean's Mfile are then updated together. The
     * folder id and the database row are saved whether or not the rename succeeded.
     */
    private void initEditTitleFolderRxBus() {
        // 监听注册
        addSubscription(RxBus.getDefault().toObservable(RxCodeConstants.EDIT_TITLE_FOLDER, VoiceRecordBean.class).subscribe(new Consumer<VoiceRecordBean>() {
            @Override
            public void accept(VoiceRecordBean rxbean) throws Exception {
                if (FileUtil.renameFile(mFilePath, currentFile.getName(), rxbean.getFileName() + FileUtil.getEndName(currentFile.getName()))) {
                    //修改绝对路径
                    int modifyIndex = mFilePath.lastIndexOf("/");// 文件索引
                    mCurrentVoiceRecordBean.setAbsolutePath(mFilePath.substring(0, modifyIndex) + "/" + rxbean.getFileName() + FileUtil.getEndName(currentFile.getName()));
                    KLog.d("------路径" + mCurrentVoiceRecordBean.getAbsolutePath());
                    // The nested assignment also updates mFilePath, so later renames and copies
                    // start from the new path.
                    currentFile = new File(mFilePath = mCurrentVoiceRecordBean.getAbsolutePath());
                    mCurrentVoiceRecordBean.setMfile(currentFile);
                }
                mCurrentVoiceRecordBean.setFolderId(rxbean.getFolderId());
                VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().update(mCurrentVoiceRecordBean);
                KLog.d("------rxBus触发时间监听" + rxbean.toString());
                KLog.d("-----大小" + mAdapter.mList.size());
                // The home page is told to refresh so its list shows the new name or folder.
                initTitle(FileUtil.getNoEndName(currentFile.getName()));
                RxBus.getDefault().post(RxCodeConstants.REFRESH_HOMEPAGE, "");

            }
        }));
    }

    /**
     * Confirms before deleting. The marks are deleted by parent id before the recording's own row.
     * The screen closes, and the home page is asked to refresh, even when the file could not be
     * deleted.
     */
    private void deleteItem(VoiceRecordBean deleteBean) {
        CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(mContext);
        builder.setMessageStr("是否删除该录音");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                try {
                    // File and database rows are removed only when the path is a regular file that
                    // could be deleted. The screen closes either way.
                    if (deleteBean.getMfile().isFile() && deleteBean.getMfile().delete()) {
                        ToastUtil.showLongToast("删除成功");
                        VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().deleteWherePid(deleteBean.getUid());
                        VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().deleteWhere(deleteBean.getUid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                RxBus.getDefault().post(RxCodeConstants.REFRESH_HOMEPAGE, "");
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private boolean isExistFile(File privateFile, String fileName) {
        createPublicFolder(AppFileUtils.getFilePath(mContext, true) + MyApplication.dirPath);
        String publicPath = AppFileUtils.getFilePath(mContext, true) + MyApplication.dirPath + fileName;
        return false;
    }

    /**
     * Copies the recording into the shared public folder under the same name; the original stays
     * in place. An existing target first asks whether to overwrite. Otherwise the copy runs in
     * trunPage, which the helper calls after startCalculateScore. Returns -1 only when setting up
     * the move throws; an accepted request returns 0 before the copy has run, and the menu ignores
     * the value.
     */
    private int moveFileToPublic(File privateFile, String fileName) {
        createPublicFolder(AppFileUtils.getFilePath(mContext, true) + MyApplication.dirPath);
        KLog.d("------移动" + privateFile.getName());
        String publicPath = AppFileUtils.getFilePath(mContext, true) + MyApplication.dirPath + fileName;
        KLog.d("------移动的位置" + publicPath);
        try {
            publicFile = new File(publicPath);
            if (publicFile.exists()) {//文件存在之前存放过
                dialogMove(privateFile, publicPath);
            } else {//文件不存在之前没存放过
                mVipScoreCalculateAndTurnHelper = new VipScoreCalculateAndTurnHelper((Activity) mContext, 1, new VipScoreCalculateAndTurnHelper.TurnPageListener() {
                    @Override
                    public void trunPage() {
                        showProgressDialog(mContext);
                        try {
                            doMove(privateFile, publicPath);
                        } catch (Exception e) {
                            ToastUtil.showLongToastCenter("移动失败！");
                            dissmissProgressDialog(mContext);
                            e.printStackTrace();
                        }
                    }
                });
                mVipScoreCalculateAndTurnHelper.startCalculateScore();
            }
            return 0;
        } catch (Exception e) {
            ToastUtil.showLongToastCenter("移动失败！");
            dissmissProgressDialog(mContext);
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * Asks before overwriting, then takes the same helper and trunPage path as a fresh copy.
     */
    private void dialogMove(File privateFile, String publicPath) {
        CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(mContext);
        builder.setMessageStr("文件夹存在同名文件，是否覆盖？");
        builder.setTitle("提示");
        builder.setPositiveButton("覆盖", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                mVipScoreCalculateAndTurnHelper = new VipScoreCalculateAndTurnHelper((Activity) mContext, 1, new VipScoreCalculateAndTurnHelper.TurnPageListener() {
                    @Override
                    public void trunPage() {
                        showProgressDialog(mContext);
                        try {
                            doMove(privateFile, publicPath);
                        } catch (Exception e) {
                            ToastUtil.showLongToastCenter("移动失败！");
                            dissmissProgressDialog(mContext);
                            e.printStackTrace();
                        }
                    }
                });
                mVipScoreCalculateAndTurnHelper.startCalculateScore();
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at the end of the file. The target is
     * publicFile, which moveFileToPublic set to publicPath; FileOutputStream truncates it, so an
     * existing file is overwritten. An IOException skips the database update and leaves the
     * failure toast and progress dismissal to the caller.
     */
    private void doMove(File privateFile, String publicPath) throws IOException {
        try (InputStream input = new FileInputStream(privateFile);
             OutputStream output = new FileOutputStream(publicFile)) {
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        }
        ToastUtil.showLongToastCenter("移动成功！");
        saveOrUpdateDBForPublic(publicPath);
        dissmissProgressDialog(mContext);
    }

    private void createPublicFolder(final String folderPath) {
        publicFolderFile = new File(folderPath);
        // mkdirs also creates any missing parent folders.
        if (!publicFolderFile.exists()) {//文件夹不存在的时候创建文件夹
            publicFolderFile.mkdirs();
        }
    }

    /**
     * 对自定义文件夹 保存或更新数据库
     */
    private void saveOrUpdateDBForPublic(String pbPath) {
        KLog.d("--------saveDBForPublic" + pbPath);
        mPublicVoiceRecordBean = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().getLastVoiceRecordBeanByPath(pbPath);
        if (mPublicVoiceRecordBean == null) {//不存在插入创建
            mPublicVoiceRecordBean = new VoiceRecordBean();
            mPublicVoiceRecordBean.setAbsolutePath(pbPath);
            mPublicVoiceRecordBean.setFolderId(1);  //todo 自定义文件夹现在写死
            mPublicVoiceRecordBean.setFileName(mCurrentVoiceRecordBean.getFileName());
            long saveResult = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().insert(mPublicVoiceRecordBean);
            KLog.d("--------saveResult" + saveResult);
            if (saveResult != 0) {//保存成功，存放所有数据
                VoiceRecordBean insertInfo = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().getLastVoiceRecordBean();
                List<Long> insertList = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().insertAll(copyMarks(insertInfo.getUid()));
                for (Long insertId : insertList) {
                    KLog.d("--------" + insertId);
                }
            }

        } else {
            mPublicVoiceRecordBean.setAbsolutePath(pbPath);
            mPublicVoiceRecordBean.setFolderId(1);  //todo 自定义文件夹现在写死
            mPublicVoiceRecordBean.setFileName(mCurrentVoiceRecordBean.getFileName());

            VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().update(mPublicVoiceRecordBean);//根据uid更新文件夹对应数据
            KLog.d("-------删除" + mCurrentVoiceRecordBean.getUid());
            KLog.d("-------删除" + mPublicVoiceRecordBean.getUid());
            VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().deleteWherePid(mPublicVoiceRecordBean.getUid());//根据Pid删除原数据

            VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().insertAll(copyMarks(mPublicVoiceRecordBean.getUid()));//插入现在数据
        }
    }

    /**
     * The public record's own copies of the marks on screen; the screen keeps the recording's.
     */
    private List<VoiceRecordTagBean> copyMarks(int parentId) {
        // Each copy is created with id 0, so insertAll adds new rows instead of replacing the
        // originals. The convert stamp is carried over.
        List<VoiceRecordTagBean> list = new ArrayList<>();
        for (VoiceRecordTagBean bean : mAdapter.mList) {
            KLog.d("-------插入" + bean.toString());
            VoiceRecordTagBean copy = new VoiceRecordTagBean(bean.getTimePoint(), bean.getContentStr());//id 为0，插入
            copy.setConvertStamp(bean.getConvertStamp());
            copy.setParentId(parentId);
            list.add(copy);
        }
        return list;
    }

    @Override
    protected void initWindow() {
    }

}
