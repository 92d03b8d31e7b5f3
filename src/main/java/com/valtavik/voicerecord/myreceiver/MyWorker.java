/*
 * WorkManager job that logs the string passed as input_data and prepares output_data set to "Task
 * Success!". It then waits three seconds and reports success with that output. The output is built
 * before the wait, so an interrupted wait still returns success with the same data.
 */
package com.valtavik.voicerecord.myreceiver;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.socks.library.KLog;

public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @NonNull
    @Override
    public Result doWork() {
        KLog.d("-------Worker-执行工作");
        Data data = null;
        try {
            KLog.d("-------Worker-inputData" + getInputData().getString("input_data"));
            data = new Data.Builder().putString("output_data", "Task Success!").build();
            Thread.sleep(3000);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return Result.success(data);
    }
}
