/*
 * Foreground service that records microphone audio to a WAV file, with start, pause, resume and
 * save driven from its notification or by bound clients. onCreate builds the notification and
 * enters the foreground, then registers a receiver for the notification's button broadcasts. It
 * then creates the recorder for a new timestamped file and starts recording at once. Every state
 * change goes through setStatus, which edits the notification's RemoteViews, drives the recorder
 * through doPlay or a stop call, and reposts the notification. isStart and isPause, shared by
 * setStatus, doPlay and the receiver, track whether audio is being captured or is paused.
 */
package com.valtavik.voicerecord.myservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.maple.recorder.recording.AudioRecordConfig;
import com.maple.recorder.recording.MsRecorder;
import com.maple.recorder.recording.PullTransport;
import com.maple.recorder.recording.Recorder;
import com.maple.recorder.recording.WavRecorder;
import com.socks.library.KLog;
import com.valtavik.voicerecord.MyApplication;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.ui.activity.VoiceRecord2Activity;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.TimeUtil;

import java.io.File;

public class RecordService extends Service {

    /**
     * The same id creates the channel and later deletes it on save or cancel.
     */
    String channel_ID = "com.valtavik.voicerecord";
    String channel_NAME = "voice Record";


    /**
     * These actions serve as broadcast actions from the notification buttons and as keys for
     * setStatus. ACTION_CANCEL is not in the receiver's filter, so it reaches setStatus only
     * through a direct call.
     */
    public final static String ACTION_PLAY = "com.valtavik.voicerecord.play";
    public final static String ACTION_PAUSE = "com.valtavik.voicerecord.pause";
    public final static String ACTION_SAVE = "com.valtavik.voicerecord.save";
    public final static String ACTION_CANCEL = "com.valtavik.voicerecord.cancel";

    /**
     * startForeground and every notify use this id, so each update replaces the one notification
     * instead of adding another.
     */
    private final int ForegroundServiceId = 110;
    RemoteViews remoteViews;
    Notification notification;

    File currentFile;

    Recorder recorder;

    private MyBinder binder = new MyBinder();

    /**
     * Both are false before the first start. isStart alone is true while capturing and isPause
     * alone while paused. Only doPlay changes them.
     */
    private boolean isStart = false;
    private boolean isPause = false;

    NotificationManager manager;

    private RecordReceiver mRecordReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.d("----Service-onCreate()");
        // Must run before setStatus below, because setStatus writes to remoteViews and posts
        // through manager and notification, which this call creates.
        createNotification();
        //动态注册广播接收器
        registerReceiver();

        initRecord();
        // Starts capturing right away: with both flags false, doPlay calls startRecording.
        setStatus(ACTION_PLAY);
    }

    private void registerReceiver() {
        mRecordReceiver = new RecordReceiver();
        IntentFilter recordFilter = new IntentFilter();
        recordFilter.addAction(ACTION_PLAY);
        recordFilter.addAction(ACTION_PAUSE);
        recordFilter.addAction(ACTION_SAVE);
        // Not exported, so only broadcasts from this app arrive. The notification intents call
        // setPackage to match.
        ContextCompat.registerReceiver(this, mRecordReceiver, recordFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 内部广播接收器
     */
    private class RecordReceiver extends BroadcastReceiver {
        private static final String TAG = "----";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.d("-----广播-action:" + action + " " + isPause);
            // PLAY acts as a toggle. While paused it resumes through setStatus(ACTION_PLAY);
            // otherwise it pauses through setStatus(ACTION_PAUSE). Only PLAY and SAVE are acted on
            // here.
            if (action.equals(ACTION_PLAY)) {
                //开始/暂停事件
                if (isPause) {
                    //录音暂停，那么这次事件就是开始
                    setStatus(ACTION_PLAY);
                } else {
                    //录音开始，那么这次事件就是暂停
                    setStatus(ACTION_PAUSE);
                }
            } else if (action.equals(ACTION_SAVE)) {
                //保存事件
                setStatus(ACTION_SAVE);
            }
        }
    }

    /**
     * Returns the name of the file chosen in initRecord; currentFile is null until onCreate has
     * run.
     */
    public String getFileName() {
        return currentFile.getName();
    }

    public void setNewFileName(String newFileName) {
        // Throws ClassCastException if recorder is any type other than WavRecorder.
        WavRecorder wavRecorder = (WavRecorder) recorder;
        wavRecorder.setNewFileName(newFileName);
    }

    /**
     * 录制的音频PCM转换成WAV格式
     */
    private void initRecord() {
        // Each service instance picks one new timestamped path at creation and records into that
        // file.
        currentFile = new File(getVoicePath());
        KLog.d("--------文件保存位置" + currentFile);

        // The chunk listener does nothing with each pulled chunk.
        recorder = MsRecorder.wav(currentFile,
                getRecordConfig(),
                new PullTransport.Default().setOnAudioChunkPulledListener(audioChunk -> {

                }));
    }

    /**
     * Static, so it can be called without a running service. It reads the preferences through the
     * application context on every call.
     */
    public static AudioRecordConfig getRecordConfig() {
        AudioRecordConfig config = new AudioRecordConfig();
        // Sample rate comes from the voice_zhiliang preference. voice_zhiliang_16 gives 16000 Hz,
        // voice_zhiliang_8 gives 11025 Hz, and any other value, including a missing one, gives
        // 44100 Hz. The literal sits on the left, so a null preference is simply unequal.
        if ("voice_zhiliang_16".equals(SharedPreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getString("voice_zhiliang"))) {
            config.setSampleRateInHz(16000);
            KLog.d("-------录音设置16000");
        } else if ("voice_zhiliang_8".equals(SharedPreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getString("voice_zhiliang"))) {
            config.setSampleRateInHz(11025);
            KLog.d("-------录音设置11025");
        } else {
            config.setSampleRateInHz(44100);
            KLog.d("-------录音设置44100");
        }

        // Sample width comes from voice_weikuan: only voice_weikuan_8bit selects 8-bit PCM, and
        // every other value selects 16-bit.
        if ("voice_weikuan_8bit".equals(SharedPreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getString("voice_weikuan"))) {
            config.setAudioFormat(AudioFormat.ENCODING_PCM_8BIT);
            KLog.d("-------录音设置 PCM_8BIT");
        } else {
            config.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
            KLog.d("-------录音设置 PCM_16BIT");
        }
        return config;
    }

    public String getVoicePath() {
        String time = TimeUtil.getCurrentTime(TimeUtil.format_day_hour_min_seconds_str);
        // The base from getFilePath() is joined with no separator added, so it must already end
        // with one.
        String fileName = "wav-" + time;
        KLog.d("------文件名" + fileName);
        return MyApplication.getFilePath() + fileName + ".wav";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.d("----Service-onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    // 创建通知栏
    private void createNotification() {

        Intent intent = new Intent(this, VoiceRecord2Activity.class);
        // Request code 0 and immutable, as Android 12 and later require; the same intent reuses one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        //自定义的布局文件
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);

        //开始/暂停录音事件
        Intent playIntent = new Intent(ACTION_PLAY);
        playIntent.setPackage(getPackageName());
        // 作用：当用户单击pendingIntent后，会触发广播，会被接受执行。
        // 不区分 Service Activity 和BroadCast，只有Getbroadcast才触发广播事件。
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(getApplicationContext(), 100, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.rel_start_pause, pendingIntentPlay);

        //保存记录事件
        Intent saveIntent = new Intent(ACTION_SAVE);
        saveIntent.setPackage(getPackageName());
        // This shares request code 100 with the play intent. The different action keeps the two
        // PendingIntents distinct, so FLAG_UPDATE_CURRENT does not merge them.
        PendingIntent pendingIntentSave = PendingIntent.getBroadcast(getApplicationContext(), 100, saveIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.rel_ok, pendingIntentSave);

        // android 8.0以上需要添加通知栏channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channel_ID, channel_NAME, importance);
            channel.enableLights(true);
            channel.setLightColor(android.graphics.Color.RED);
            channel.setShowBadge(true);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            notification = new NotificationCompat.Builder(this, channel_ID)
                    .setContent(remoteViews)
                    .setSmallIcon(R.drawable.applogo)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notification = new Notification.Builder(this)
                    .setContent(remoteViews)
                    .setSmallIcon(R.drawable.applogo)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        notification.defaults = Notification.DEFAULT_SOUND;

        //标记为前台服务
        startForeground(ForegroundServiceId, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        KLog.d("----Service-onBind()");
        return binder;
    }

    //录音的状态
    public void setStatus(String action) {
        // Maps the action to a code. An unknown action leaves -1, so no branch runs, but the
        // notification is still reposted.
        int status = -1;
        switch (action) {
            case ACTION_PLAY: status = 0; break;
            case ACTION_PAUSE: status = 1; break;
            case ACTION_SAVE: status = 2; break;
            case ACTION_CANCEL: status = 3; break;
        }

        switch (status) {
            case 0:
                //播放/录制

                remoteViews.setTextViewText(R.id.txt_status, "录音中...");
                remoteViews.setViewVisibility(R.id.txt_start_pause, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.img_start_pause, View.VISIBLE);

                // Both play and pause call doPlay, which picks start, pause or resume from isStart
                // rather than from the action. Example: after the first start, a PLAY broadcast
                // with isPause false calls setStatus(ACTION_PAUSE). The pause label is shown and
                // doPlay pauses; the next PLAY resumes.
                doPlay();
                break;
            case 1:
                //暂停
                KLog.d("------ACTION_PAUSE-");
                remoteViews.setTextViewText(R.id.txt_status, "暂停");
                remoteViews.setViewVisibility(R.id.txt_start_pause, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.img_start_pause, View.INVISIBLE);

                doPlay();
                break;
            case 2:
                //保存录制信息

                recorder.stopRecording(true);
                // Both texts are written before the single notify at the end, so only the
                // completed label is shown.
                remoteViews.setTextViewText(R.id.txt_status, "正在保存...");
                remoteViews.setTextViewText(R.id.txt_status, "完成");
                remoteViews.setViewVisibility(R.id.txt_start_pause, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.img_start_pause, View.INVISIBLE);

                stopForeground(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.deleteNotificationChannel(channel_ID);
                }
                break;
            case 3:
                //取消
                KLog.d("------关闭");
                recorder.stopRecording(false);
                remoteViews.setTextViewText(R.id.txt_status, "取消");

                stopForeground(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.deleteNotificationChannel(channel_ID);
                }
                break;
        }
        // Reposting the same Notification object pushes the RemoteViews edits made above.
        manager.notify(ForegroundServiceId, notification);
    }

    /**
     * Example from idle, with both flags false: the first call runs startRecording and sets
     * isStart. The second pauses and sets isPause. The third resumes rather than starting again,
     * because isPause is true.
     */
    private void doPlay() {
        KLog.d("------状态isStart" + isStart + "   isPause：" + isPause);
        if (isStart) {
            //录音中。。。，那么点击后是暂停
            recorder.pauseRecording();
            isPause = true;
            isStart = false;
        } else {
            //录音停止/暂停。。。，那么点击后是开始
            if (isPause) {
                recorder.resumeRecording();
            } else {
                recorder.startRecording();
            }
            isStart = true;
            isPause = false;
        }
    }

    @Override
    public void onDestroy() {
        // A recording neither saved nor cancelled is discarded, so the microphone is released.
        recorder.stopRecording(false);
        stopForeground(true);

        // Guarded because unregistering a receiver that was never registered throws.
        if (mRecordReceiver != null) {
            unregisterReceiver(mRecordReceiver);
        }

        KLog.d("-----service停止");
        manager.notify(ForegroundServiceId, notification);
        super.onDestroy();
    }

    /**
     * Returned from onBind, so a client in the same process gets this instance and can call
     * setStatus, getFileName and setNewFileName directly. This is how ACTION_CANCEL can arrive,
     * since the receiver does not take it.
     */
    public class MyBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }
}
