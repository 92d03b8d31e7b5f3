package cn.net.dalralor.adsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.net.velsaren.gdt.adapter.AggrGdtSdk;
import cn.net.velsaren.hw.adapter.AggrHwSdk;
import cn.net.velsaren.mg.adapter.AggrMgSdk;
import cn.net.velsaren.mimo.adapter.AggrMimoSdk;
import cn.net.velsaren.sm.adapter.AggrSmSdk;
import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.INxInitCompleteListener;
import cn.net.dalralor.adsdk.am.adapter.AggrAmSdk;
import cn.net.dalralor.adsdk.baidu.adapter.AggrBdSdk;
import cn.net.dalralor.adsdk.ks.adapter.AggrKsSdk;
import cn.net.dalralor.adsdk.library.utils.LogUtils;
import cn.net.dalralor.mobius.ad.NxAdApi;

import java.lang.ref.WeakReference;

public class AdSdkManager {


    public WeakReference<Context> contextRef = null;

    public static AdSdkManager instance;

    public AdListResult adConfig = null;
    // 初始化是否完成
    public boolean initialized = false;
    //标记媒体配置初始化是否完成
    public boolean mediaInitDone = false;

    public int configCode = 0;

    public int getConfigCode() {
        return configCode;
    }

    public boolean isMediaInitDone() {
        return mediaInitDone;
    }

    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public void init(final Context context, String mediaId, INxInitCompleteListener listener) {
        try {
            // Held weakly; getAppContext only returns it when it is an Application.
            contextRef = new WeakReference<>(context);
            IdManager.getInstance().init(context);
            //初始化oaid
            try {
                OaidHelper.initOaid(context);
            } catch (Throwable th) {
                LogUtils.d("NxAdSDK", "初始化oaid失败:", th.getMessage());
            }
            CommonParams.initParams(context, mediaId);

            //先去本地读取配置来初始化
            try {
                // A locally saved config starts the adapters at once, before the network reply.
                adConfig = ConfigLoader.load(context);
                if (adConfig != null && adConfig.getAds() != null && adConfig.getAds().size() > 0) {
                    initAdapters(context, adConfig, listener);
                }
            } catch (Throwable t) {
                LogUtils.d("NxAdSDK", "媒体配置转义失败，等待请求配置下发", t);
            }
            AdHttpClient.getInstance().getConfig(new ResultCallback() {
                @Override
                public void onResult(ApiResponse apiResponse) {
                    try {
                        String body = ResponseReader.readBody(apiResponse);
                        adConfig = ConfigJsonParser.parseAdConfig(body);

                        //保存到本地
                        ConfigLoader.save(context, adConfig);
                        // Adapters start once: when the cached config already ran initAdapters, a
                        // new config only updates configCode.
                        if (!initialized) {
                            initAdapters(context, adConfig, listener);
                        } else if (adConfig != null) {
                            //已经初始化完成
                            configCode = adConfig.getCode();
                        }
                    } catch (Throwable t) {
                        LogUtils.d("NxAdSDK", "获取媒体配置失败", t);
                    }
                }
            });

            AdSession.setDeviceInfo(context, mediaId);
        } catch (Throwable th) {
            LogUtils.d("NxAdSDK", "初始化失败", th);
        }
    }

    /**
     * 初始化各adx
     *
     * @param listener 初始化完成回调
     */
    public void initAdapters(final Context context, AdListResult adConfig, INxInitCompleteListener listener) {
        // Set first so a later network config cannot start the adapters again, even for an empty
        // config.
        initialized = true;
        if (adConfig == null || adConfig.getAds() == null || adConfig.getAds().size() == 0) {
            // An empty config still counts as media init done, and the listener hears of it.
            mediaInitDone = true;
            LogUtils.d("NxAdSDK", "媒体配置为空");
            if (listener != null) listener.onInitComplete();
            return;
        }
        configCode = adConfig.getCode();
        // Used as the default consent flag when an ad entry gives no enabled value.
        boolean isLoadSensitiveParams = false;
        for (AdInfo info : adConfig.getAds()) {
            AdSource adSource = AdSource.fromCode(info.getAdId());
            if (adSource == null) {
                LogUtils.d("NxAdSDK", "不支持的adx " + info.getAdId());
                continue;
            }
            switch (adSource) {
                case GDT:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            AggrGdtSdk.getInstance().init(context, info.getAdName(), info.getEnabled() != null ? info.getEnabled() : isLoadSensitiveParams);
                            gdtReady = true;
                        } catch (Throwable th) {
                            // A missing adapter library throws here; the failure is logged and its
                            // ready flag stays false.
                            LogUtils.e("NxAdSDK", "初始化广点通SDK失败，请检查是否添加gdtAdapter");
                        }
                    }
                    break;
                case CSJ:
                    if (!TextUtils.isEmpty(info.getAdName()) && !TextUtils.isEmpty(info.getAdUrl())) {
                        try {
                            AggrTTSdk.init(context, info.getAdName(), info.getAdUrl(), info.getEnabled() == null ? isLoadSensitiveParams : info.getEnabled());
                            csjReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化穿山甲SDK失败，请检查是否添加toutiaoAdapter");
                        }
                    }
                    break;
                case KS:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            // The KS adapter always gets false, whatever the entry's enabled
                            // value.
                            AggrKsSdk.init(context, info.getAdName(), info.getAdUrl(), false);
                            ksReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化快手SDK失败，请检查是否添加KsAdapter");
                        }
                    }
                    break;
                case BD:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            AggrBdSdk.init(context, info.getAdName());
                            bdReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化百度SDK失败，请检查是否添加BdAdapter");
                        }
                    }
                    break;
                case MIMO:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            AggrMimoSdk.init(context);
                            mimoReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化米盟SDK失败，请检查是否添加mimoAdapter");
                        }
                    }
                    break;
                case AM:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            AggrAmSdk.init(context);
                            amReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化AdMobSDK失败，请检查是否添加AmAdapter");
                        }
                    }
                    break;
                case SM:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            AggrSmSdk.init(context, info.getAdName());
                            smReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化SmaatoSDK失败，请检查是否添加SmAdapter");
                        }
                    }
                    break;
                case MG:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            AggrMgSdk.getInstance().init(context, info.getAdName());
                            mgReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化芒果SDK失败，请检查是否添加SmAdapter");
                        }
                    }
                    break;
                case HW:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            AggrHwSdk.init(context);
                            hwReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化华为SDK失败，请检查是否添加HwAdapter");
                        }
                    }
                    break;
                case MOBIUS:
                    if (!TextUtils.isEmpty(info.getAdName())) {
                        try {
                            // Casts the context to Application; another Context type throws and
                            // leaves mobiusReady false.
                            NxAdApi.init((Application) context, info.getAdName());
                            mobiusReady = true;
                        } catch (Throwable th) {
                            LogUtils.e("NxAdSDK", "初始化MobiusAd失败，请检查是否添加MobiusAd");
                        }
                    }
                    break;
                default:
                    continue;
            }
        }
        // Reached after every entry is tried, whether or not each adapter succeeded.
        mediaInitDone = true;
        AdReportHelper.reportDebugInfo(AdEventType.AD_INIT.getValue(), AdRequestState.AD_SUCCESS.getValue());
        if (listener != null) listener.onInitComplete();
    }

    public boolean csjReady = false;
    public boolean gdtReady = false;
    public boolean mobiusReady=false;
    public boolean ksReady = false;
    public boolean bdReady = false;
    public boolean amReady = false;
    public boolean smReady = false;
    public boolean mgReady = false;
    public boolean hwReady = false;
    public boolean mimoReady = false;

    /**
     * False for any source whose init did not finish, and for null.
     */
    public boolean isAdxReady(AdSource adSource) {
        if (AdSource.CSJ.equals(adSource)) return csjReady;
        if (AdSource.GDT.equals(adSource)) return gdtReady;
        if (AdSource.MOBIUS.equals(adSource)) return mobiusReady;
        if (AdSource.KS.equals(adSource)) return ksReady;
        if (AdSource.BD.equals(adSource)) return bdReady;
        if (AdSource.AM.equals(adSource)) return amReady;
        if (AdSource.SM.equals(adSource)) return smReady;
        if (AdSource.MG.equals(adSource)) return mgReady;
        if (AdSource.HW.equals(adSource)) return hwReady;
        if (AdSource.MIMO.equals(adSource)) return mimoReady;
        return false;
    }

    public void setOaid(String oaid) {

        // getAppContext can return null when the stored context is not an Application or was
        // collected.
        IdManager.getInstance().saveOaid(getAppContext(), oaid);
        NxAdApi.setOaid(oaid);
    }

    public Application getAppContext() {
        if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Application) {
            return (Application) contextRef.get();
        }
        return null;
    }

}
