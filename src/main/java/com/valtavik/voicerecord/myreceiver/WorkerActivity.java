/*
 * Test screen for scheduling one-off background work. Pressing start builds a request for MyWorker
 * with input data, device constraints and a ten-second delay, then enqueues it. It watches the
 * request's state through LiveData tied to this activity, logging MyWorker's output once it
 * succeeds. Pressing cancel cancels the request enqueued last, by its id. Layout, back button and
 * title come from the base activity's getLayoutId and initView hooks.
 */
package com.valtavik.voicerecord.myreceiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.gyf.immersionbar.ImmersionBar;
import com.socks.library.KLog;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.util.AppUtils;

import java.util.concurrent.TimeUnit;

import butterknife.Bind;
import butterknife.OnClick;

public class WorkerActivity extends MyBaseActivity {

    @Bind(R.id.worker_start)
    TextView worker_start;

    /**
     * Holds only the latest request. Each start press replaces it, so cancel reaches only that one
     * and earlier requests stay queued.
     */
    OneTimeWorkRequest uploadWorkRequest;

    /**
     * The cast throws ClassCastException for any Context that is not an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WorkerActivity.class);
        ((Activity) context).startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_worker;
    }

    @Override
    protected void initView() {
        // The status bar font is dark exactly when AppUtils.getAppDarkStatus() returns false.
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();

        initBack();
        initTitle("test");

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.worker_start,
            R.id.worker_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.worker_start:
                doWorker();
                break;
            case R.id.worker_cancel:
                // 尚未启动任务时无可取消
                if (uploadWorkRequest != null) {
                    WorkManager.getInstance(this).cancelWorkById(uploadWorkRequest.getId());
                }
                break;
        }
    }

    private void doWorker() {
        Data data = new Data.Builder().putString("input_data", "Hello World!").build();

        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(true)  // 仅在充电时执行任务
                .setRequiredNetworkType(NetworkType.CONNECTED) // 仅在联网时执行任务
                .setRequiresBatteryNotLow(true) // 仅在电池电量充足时执行任务
                .build();

        // All three constraints must hold at once. On a device that is unplugged, offline or low
        // on battery, the work waits past the ten-second delay until they are met.
        uploadWorkRequest = new OneTimeWorkRequest.Builder(MyWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .setInitialDelay(10, TimeUnit.SECONDS)   // 设置延时10秒执行
                .addTag("testTag")  // 给任务打上标记
                .build();
        WorkManager.getInstance(this).enqueue(uploadWorkRequest);

        // 使用LiveData监听后台任务执行状态，只需注册监听状态的观察者就可以
        // 当后台任务成功结束时，通过getOutputData()方法获取返回的数据
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(uploadWorkRequest.getId())
                .observe(this, new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        KLog.d("-------Worker-workInfo:" + workInfo);

                        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            // 获取返回的数据
                            KLog.d("-------Worker-返回的数据:" + workInfo.getOutputData().getString("output_data"));
                        }
                    }
                });
    }
}
