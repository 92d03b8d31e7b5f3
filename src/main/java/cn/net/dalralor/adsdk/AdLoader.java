/*
 * Drives one ad request for a placement. It checks SDK readiness and the place ID, fetches the
 * placement's config over HTTP, then walks the config's source list one entry at a time, asking
 * the AdRequester to load from each ready source. Adapter callbacks either end the request with
 * success or move on to the next source, and a timer bounds the whole walk. The idle flag, checked
 * in the synchronized requestAd and onLoadResult, lets each request deliver at most one result,
 * whichever of success, failure or timeout comes first.
 */
package cn.net.dalralor.adsdk;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;
import cn.net.dalralor.adsdk.library.utils.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AdLoader implements IAggrLoadListener {

    public String placeId;
    public RequestConfigResponse config;

    public AdRequester listener;
    /**
     * True between requests; requestAd clears it and onLoadResult sets it again, so any result
     * arriving while it is true is dropped.
     */
    public boolean idle;
    public int adType;
    public Timer timer;

    public AdLoader(String placeId, AdRequester listener, int adType) {
        this.placeId = placeId;
        this.listener = listener;
        this.idle = true;
        this.adType = adType;
    }

    public synchronized void requestAd() {
        if (!this.idle) {
            return;
        }

        // Cleared before the early checks below because onLoadResult ignores calls while idle is
        // true; clearing it later would swallow the init and empty-ID errors.
        this.idle = false;

        if (!AdSdkManager.getInstance().isMediaInitDone()) {
            onLoadResult(AdError.ERROR_INIT_ERR);
            return;
        }

        if ((placeId == null) || placeId.isEmpty()) {
            onLoadResult(AdError.ERROR_AD_ID_NULL_ERR);
            return;
        }

        AdReportHelper.reportDebugWithType(
                "s", placeId,
                null, adType,
                AdEventType.AD_LOAD.getValue(),
                AdRequestState.AD_REQUEST.getValue());

        // Any failure in parsing or validating the response, including a thrown exception, ends
        // the request as a config failure; only a usable config is passed on through the UI
        // thread.
        AdHttpClient.getInstance().getPlaceConfig(placeId, adType, new ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {
                try {
                    RequestConfigResponse config = ConfigJsonParser.parseRequestConfig(
                            ResponseReader.readBody(response));
                    if (config == null) {
                        dispatchError(AdLoader.this, AdError.ERROR_CONFIG_REQ_FAIL);
                        return;
                    }

                    // An empty source list is treated as a config failure here instead of reaching
                    // tryNextAd, which would report ERROR_ALL_TRIPARTITE_AD_NULL.
                    if ((config.getRequestConfigs() == null) ||
                        (config.getRequestConfigs().size() == 0)) {
                        dispatchError(AdLoader.this, AdError.ERROR_CONFIG_REQ_FAIL);
                        return;
                    }

                    ThreadUtils.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 上报：回包上报，配置下发成功
                            AdReportHelper.reportDebugWithType(
                                    "s", getPlaceId(AdLoader.this),
                                    null, getAdType(AdLoader.this),
                                    AdEventType.AD_LOAD.getValue(),
                                    AdRequestState.AD_SUCCESS.getValue());

                            dispatchConfig(AdLoader.this, config);
                        }
                    });
                } catch (Throwable e) {
                    dispatchError(AdLoader.this, AdError.ERROR_CONFIG_REQ_FAIL);
                    LogUtils.e("NxAdSDK", "广告配置请求失败", e);
                }
            }
        });
    }

    public static void dispatchError(AdLoader adLoader, AdError error) {
        adLoader.onLoadResult(error);
    }

    public static void dispatchConfig(AdLoader adLoader, RequestConfigResponse config) {
        adLoader.onConfigLoaded(config);
    }

    public final void onConfigLoaded(RequestConfigResponse config) {
        // The timer is armed before the first source is tried; onLoadResult cancels it when the
        // request ends, so it cannot fail a later request.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dispatchError(AdLoader.this, AdError.ERROR_TIMEOUT);
            }
        }, config.getTimeout());

        // Kept so adapter callbacks can resume the walk over the same list, which tryNextAd
        // shrinks as it goes.
        this.config = config;
        tryNextAd(this.config);
    }

    /**
     * Synchronized so the timer thread, the HTTP callback and adapter callbacks cannot both pass
     * the idle check; the first caller decides the result.
     */
    public final synchronized void onLoadResult(final AdError error) {
        // The config-failure report is sent before the idle check, so it goes out even when the
        // request has already ended.
        if (error == AdError.ERROR_CONFIG_REQ_FAIL) {
            // 上报：请求失败上报，配置下发失败
            AdReportHelper.reportDebugWithType(
                    "s", placeId,
                    null, adType,
                    AdEventType.AD_LOAD.getValue(),
                    AdRequestState.AD_FAILED.getValue());
        }

        if (this.idle) {
            return;     // 可能已经超时了
        }
        this.idle = true;
        if (timer != null) timer.cancel();
        // A null error means success, delivered on the calling thread; failures are posted to the
        // UI thread.
        if (error == null) {
            this.listener.onRequestSuccess();
        } else {
            ThreadUtils.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getListener(AdLoader.this).onRequestFail(error);
                }
            });
        }
    }

    /**
     * Example: with sources [A, B, C] and A not ready, B is requested; if B fails through
     * _onAdNotLoaded, C is tried, and if C fails too the empty list ends the request with
     * ERROR_ALL_TRIPARTITE_AD_NULL.
     */
    public final void tryNextAd(RequestConfigResponse config) {
        if (this.idle) {
            return;     // 可能已经超时了
        }
        if (config.getRequestConfigs().size() == 0) {
            onLoadResult(AdError.ERROR_ALL_TRIPARTITE_AD_NULL);
            return;
        }
        RequestConfig reqConfig = config.getRequestConfigs().get(0);
        // Removing the head consumes the source, so each one is tried at most once per config.
        config.getRequestConfigs().remove(0);

        if (AdSdkManager.getInstance().isAdxReady(AdSource.fromCode(reqConfig.getSource()))) {
            listener.request(reqConfig, this);
        } else {
            tryNextAd(config);
        }
    }

    @Override
    public void _onAdLoaded() {
        onLoadResult(null);
    }

    /**
     * Both failure callbacks report the error and continue with the next source rather than ending
     * the request.
     */
    @Override
    public void _onAdNotLoaded(String adxName, int adType, String errorMsg) {
        // 上报：请求失败上报
        AdReportHelper.reportError(
                placeId,
                adxName,
                adType,
                AdEventType.AD_LOAD.getValue(),
                AdRequestState.AD_FAILED.getValue(),
                errorMsg);

        tryNextAd(this.config);
    }

    @Override
    public void _onAdNotLoaded(AdError error) {
        // 上报：请求失败上报
        AdReportHelper.reportError(
                placeId,
                null,
                null,
                AdEventType.AD_LOAD.getValue(),
                AdRequestState.AD_FAILED.getValue(),
                error.toString()
        );

        tryNextAd(this.config);
    }

    /**
     * Returns the loaded config's info, or null before any config has arrived.
     */
    public String getAdId()
    {
        if(config == null)
            return null;

        return config.getInfo();
    }

    public static String getPlaceId(AdLoader adLoader) {
        return adLoader.placeId;
    }

    public static int getAdType(AdLoader adLoader) {
        return adLoader.adType;
    }

    public static AdRequester getListener(AdLoader adLoader) {
        return adLoader.listener;
    }
}
