// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by the Maven registry): one version
// check. It GETs the request URL with okhttp and hands the body to the RequestVersionListener on the main thread;
// once executeMission has been called and the listener returned UIData, it shows the version dialog (the app's
// custom one, or a plain AlertDialog). Confirming downloads the APK with okhttp to downloadAPKPath/apkName.apk
// (progress dialog and notification if asked) and opens the installer through the FileProvider authority
// "<package>.versionProvider".
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String CHANNEL_ID = "versionchecklib";
    private static final int NOTIFICATION_ID = 1001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean forceRedownload, showDownloadingDialog, showNotification, showDownloadFailDialog;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private OnCancelListener onCancelListener;
    private CommitClickListener commitClickListener;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private String downloadAPKPath, apkName;
    private Context context;
    private UIData uiData;

    DownloadBuilder(String requestUrl, final RequestVersionListener listener) {
        // Sends the GET here in request(); the library waits for executeMission.
        CLIENT.newCall(new Request.Builder().url(requestUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String result = body.string();
                    main.post(() -> {
                        uiData = listener.onRequestVersionSuccess(DownloadBuilder.this, result);
                        showVersionDialog();
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setReadyDownloadCommitClickListener(CommitClickListener commitClickListener) {
        this.commitClickListener = commitClickListener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public DownloadBuilder setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    /** Shows the version dialog as soon as the version request has produced UIData. */
    public void executeMission(Context context) {
        this.context = context;
        showVersionDialog();
    }

    private void showVersionDialog() {
        if (context == null || uiData == null) return;
        final Dialog dialog;
        if (customVersionDialogListener != null) {
            dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
            View commit = dialog.findViewById(viewId("versionchecklib_version_dialog_commit"));
            View cancel = dialog.findViewById(viewId("versionchecklib_version_dialog_cancel"));
            if (commit != null) commit.setOnClickListener(v -> {
                dialog.dismiss();
                commit();
            });
            if (cancel != null) cancel.setOnClickListener(v -> dialog.cancel());
        } else {
            dialog = new AlertDialog.Builder(context).setTitle(uiData.title).setMessage(uiData.content)
                    .setPositiveButton("立即更新", (d, w) -> commit())
                    .setNegativeButton("取消", (d, w) -> d.cancel()).create();
        }
        dialog.setOnCancelListener(d -> cancelled());
        dialog.show();
    }

    private int viewId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void cancelled() {
        if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
        if (onCancelListener != null) onCancelListener.onCancel();
    }

    private void commit() {
        if (commitClickListener != null) commitClickListener.onCommitClick();
        File apk = new File(downloadAPKPath, apkName + ".apk");
        if (!forceRedownload && apk.exists()) install(apk);
        else new Download(apk);
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apk) : Uri.fromFile(apk);
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** One APK download, with its optional progress dialog and notification. */
    private class Download implements Callback {
        private final File apk;
        private final Call call;
        private final AlertDialog progressDialog;
        private final NotificationCompat.Builder notification;

        Download(File apk) {
            this.apk = apk;
            call = CLIENT.newCall(new Request.Builder().url(uiData.downloadUrl).build());
            progressDialog = showDownloadingDialog ? new AlertDialog.Builder(context).setMessage(progressText(0))
                    .setCancelable(false).setNegativeButton("取消", (d, w) -> call.cancel()).show() : null;
            notification = showNotification ? createNotification() : null;
            progress(0);
            call.enqueue(this);
        }

        private String progressText(int percent) {
            return "正在下载 " + percent + "%";
        }

        private NotificationCompat.Builder createNotification() {
            NotificationBuilder nb = notificationBuilder;
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        "版本更新", nb.ringtone ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(nb.icon)
                    .setTicker(nb.ticker).setContentTitle(nb.contentTitle).setContentText(nb.contentText)
                    .setOngoing(true).setOnlyAlertOnce(true);
            if (nb.ringtone) b.setDefaults(NotificationCompat.DEFAULT_SOUND);
            return b;
        }

        private void progress(int percent) {
            if (progressDialog != null) progressDialog.setMessage(progressText(percent));
            if (notification != null) {
                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification.setProgress(100, percent, false).build());
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                apk.getParentFile().mkdirs();
                long total = body.contentLength(), done = 0;
                int last = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) main.post(() -> progress(percent));
                        last = percent;
                    }
                }
                main.post(() -> finished(true));
            } catch (IOException e) {
                onFailure(call, e);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            apk.delete();
            main.post(() -> finished(false));
        }

        private void finished(boolean ok) {
            if (progressDialog != null) progressDialog.dismiss();
            if (notification != null) NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
            if (ok) {
                install(apk);
            } else if (call.isCanceled()) {
                cancelled();
            } else if (showDownloadFailDialog) {
                new AlertDialog.Builder(context).setMessage("下载失败").setCancelable(false)
                        .setPositiveButton("重试", (d, w) -> new Download(apk))
                        .setNegativeButton("取消", (d, w) -> cancelled()).show();
            }
        }
    }
}
