/*
 * Sends one ad request for a slot and routes the outcome back to the host app. Subclasses supply
 * the slot through getSlotParams, and callers set the listener before calling loadAd. loadAd posts
 * a JSON body of app info, device info and slot params, and FetchCallback receives the reply.
 * FetchCallback parses the reply and hands it to a task on the main thread. That task calls
 * onAdLoadSuccess or onAdLoadFailed on the loader, then registers each returned ad with
 * TrackingManager so AdTracker can find it later.
 */
package cn.net.dalralor.mobius;

import android.content.Context;
import android.text.TextUtils;

import cn.net.dalralor.mobius.ad.NxAdResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 广告资源加载提供基类
 */
public abstract class AdLoader {

    // 广告位ID
    public String slotId;
    public int width;
    public int height;

    // 广告加载监听器
    public AdLoadListener mAdListener;

    /**
     * Codes 1 to 4 for the ad kinds; none of them is read inside this class.
     */
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_FEEDS = 2;
    public static final int AD_TYPE_SPLASH = 3;
    public static final int AD_TYPE_REWARD_VIDEO = 4;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAdListener(AdLoadListener listener) {
        this.mAdListener = listener;
    }

    // 加载失败的回调处理
    final void onAdLoadFailed(HttpResponse response) {
        try {
            if (mAdListener != null) {
                // With a null response the listener gets code 1000 and the default message; with a
                // response its code always replaces 1000, while the message stays default when
                // getError() is null.
                int code = 1000;
                String error = "数据获取错误";
                if (response != null) {
                    code = response.getCode();
                    if (response.getError() != null) {
                        error = response.getError().toString();
                    }
                }
                mAdListener.onNoAd(code, error);
            }
        } catch (Throwable e) {
            Logger.error("NxAd", "NxAd onAdLoadFailed callback failed = " + e.toString());
        }
    }

    // 广告加载成功的回调处理
    final void onAdLoadSuccess(String reqId, List<AdItem> data) {
        // Mapping to NxAdResponse is done only when a listener is set; unlike the failure path, an
        // exception from the mapper or the listener is not caught here.
        if (mAdListener != null) {
            List<NxAdResponse> responses = AdResponseMapper.map(reqId, data);
            mAdListener.onAdLoaded(responses);
        }
    }

    // 加载广告
    public void loadAd(final Context context) {
        // This and the two checks below return without calling the listener, so a caller waiting
        // on onNoAd hears nothing when the context is null, the app id is unset or the slot params
        // are null.
        if (context == null) {
            return;
        }
        try {
            // The app id is stored by AdTracker.initialize, so loading before initialization only
            // logs and returns.
            String appId = AppConfig.getAppId();
            if (TextUtils.isEmpty(appId)) {
                Logger.error("NxAd", "load ad failed, appId is not isInitialized");
                return;
            }

            SlotParams slotParams = getSlotParams();
            if (slotParams == null) {
                Logger.error("NxAd", "load ad failed, request params is null");
                return;
            }

            Gson gson = new Gson();
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("appInfo", gson.toJsonTree(AppConfig.getAppInfo()));
            jsonObject.add("device", gson.toJsonTree(DeviceInfo.collect(context)));
            jsonObject.add("slot", gson.toJsonTree(slotParams));

            SdkUtils.newRequest(context);
            String requestUrl = "https://api.ads.example/api/v1/advert/fetch";

            // reqId and reqTs travel as request parameters, separate from the JSON body built
            // above.
            RequestParams params = new RequestParams();
            params.put("reqId", SdkUtils.getReqId());
            params.put("reqTs", SdkUtils.getReqTs());

            // The call is asynchronous: loadAd returns at once, and the listener is reached later
            // through FetchCallback.
            HttpClient.post(requestUrl, SdkUtils.buildHeaders(null), params, jsonObject,
                    new FetchCallback(this, context, slotParams));
        } catch (Throwable e) {
            Logger.error("NxAd", "NxAd SDK failed to load ad = " + e.toString());
        }
    }

    /**
     * 返回不同广告类型的广告请求参数
     */
    public abstract SlotParams getSlotParams();

    /**
     * 远程请求结果回调监听
     */
    private class FetchCallback implements ResponseCallback {

        private final AdLoader loader;
        private final Context context;
        private final SlotParams slotParams;

        FetchCallback(AdLoader loader, Context context, SlotParams slotParams) {
            this.loader = loader;
            this.context = context;
            this.slotParams = slotParams;
        }

        /**
         * 请求结果的处理逻辑
         */
        @Override
        public void onResponse(HttpResponse response) {
            // parseData returns null for a missing or non-OK response, a nonzero code or any
            // parsing error, and each of these ends in onAdLoadFailed with the raw response.
            FetchResult result = ResponseParser.parseData(response, FetchResult.class);
            // MainThreadPoster runs the task inline when already on the main thread and queues it
            // otherwise, so listener calls and registration always happen on the main thread.
            MainThreadPoster.getInstance().post(new FetchResultTask(this, result, response));
        }

        // 获取广告资源回调结果
        class FetchResultTask implements Runnable {

            private final FetchCallback callback;
            private final FetchResult result;
            private final HttpResponse response;

            FetchResultTask(FetchCallback callback, FetchResult result, HttpResponse response) {
                this.callback = callback;
                this.result = result;
                this.response = response;
            }

            @Override
            public void run() {
                // A null result or a result whose ad list is null counts as failure; an empty list
                // still goes through onAdLoadSuccess, with no ads to register.
                if (result == null) {
                    callback.loader.onAdLoadFailed(response);
                } else {
                    if (result.getAds() != null) {
                        // The listener is told first and the ads are registered after, so a
                        // tracking call made directly inside onAdLoaded finds no event yet.
                        callback.loader.onAdLoadSuccess(result.getReqId(), result.getAds());
                        // Every ad of the list is registered for tracking.
                        for (AdItem adItem : result.getAds()) {
                            // Each ad is registered under the response's reqId, the same key
                            // AdTracker later passes with the ad id to findEvent.
                            TrackingManager.getInstance().register(callback.context, callback.slotParams.getSlotId(), result.getReqId(), adItem);
                        }
                    } else {
                        callback.loader.onAdLoadFailed(response);
                    }
                }
            }
        }
    }
}
