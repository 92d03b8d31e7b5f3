package cn.net.velsaren.gdt.adapter;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * One-time setup of the GDT SDK. It also keeps the download switch, which decides whether GDT asks
 * before downloading an app.
 */
public class AggrGdtSdk {

    public static AggrGdtSdk instance;

    public boolean downloadSwitch;

    /**
     * Created on first call. Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized AggrGdtSdk getInstance() {
        if (instance == null) {
            instance = new AggrGdtSdk();
        }
        return instance;
    }

    /**
     * The switch is stored before the SDK init runs, so isDownloadSwitch reflects it even if init
     * fails.
     */
    public void init(Context context, String appId, boolean downloadSwitch) {
        this.downloadSwitch = downloadSwitch;
        GDTAdSdk.init(context, appId);
    }

    public boolean isDownloadSwitch() {
        return downloadSwitch;
    }
}
