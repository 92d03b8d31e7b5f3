/*
 * Adapts TTAdSdk express feed ads, where the SDK builds the ad view itself, to the aggregator's
 * native-express model. load() checks the activity, converts the requested pixel size to dp and
 * asks for at most three ads. onNativeExpressAdLoad wraps each ad and its express view in
 * AggrNativeExpressData. It then calls bindAdListener to wire three things: the SDK interaction
 * callbacks to feedExpressListener, the data listener through which the aggregator renders or
 * releases the ad, and a dislike callback that reports closes.
 */
package cn.net.velsaren.toutiao.adapter.feed.express;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.net.velsaren.toutiao.adapter.AggrTTSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeExpressDataListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class TTAggrNativeExpress extends BaseAggrNativeExpress implements TTAdNative.NativeExpressAdListener {
    /**
     * Created once per instance and reused by every load() call.
     */
    public TTAdNative ttAdNative;

    public TTAggrNativeExpress(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener feedListener, float width, float height) {
        super(activity, placeId, loadListener, feedListener, width, height);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void load() {
        // Without a live, non-finishing activity there is nothing to convert sizes or attach the
        // dislike dialog to, so the call fails with ERROR_NOACTIVITY.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }

        // The request is capped at three ads: an adCount of 5 asks for 3, while 2 asks for 2.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeId)
                .setSupportDeepLink(true)
                .setAdCount(Math.min(adCount, 3))
                .setExpressViewAcceptedSize(
                        px2dp(activityRef.get(), width),
                        Math.abs(height) < 0.00001 ?
                                0 :
                                px2dp(activityRef.get(), height)
                )
                .setImageAcceptedSize(640, 320)
                .build();
        // The SDK answers on onNativeExpressAdLoad or onError of this object.
        ttAdNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void onError(int errCode, String message) {
        LogUtils.e("NxAdSDK", "tt express feed load error " + errCode + " " + message);
        // Code and message are joined into one reason string for the load listener.
        loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, errCode + " " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list counts as no fill, not as an empty success.
        if (list == null || list.size() == 0) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
            return;
        }

        ArrayList<AggrNativeExpressData> result = new ArrayList<>();
        for (TTNativeExpressAd ttNativeExpressAd : list) {
            // The express view is read at load time and carried with the raw ad and the platform
            // tag.
            AggrNativeExpressData adData = new AggrNativeExpressData<>
                    (AggrTTSdk.PLATFORM, ttNativeExpressAd, ttNativeExpressAd.getExpressAdView());
            // Listeners are attached before the list is handed out, so every callback from a later
            // render already has a target.
            bindAdListener(ttNativeExpressAd, adData);
            result.add(adData);
        }
        loadListener._onAdLoaded(result);
    }

    private void bindAdListener(TTNativeExpressAd expressAd, AggrNativeExpressData<TTNativeExpressAd> adData) {
        // Click and show go straight to feedExpressListener. Render failure reports the raw ad
        // with ERROR_RENDER_ERR, and the SDK's own code is only logged.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                feedExpressListener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                feedExpressListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                LogUtils.e("NxAdSDK", "tt express feed render error " + code + " " + message);
                feedExpressListener.onRenderFail(expressAd, AdError.ERROR_RENDER_ERR);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });

        // The aggregator's render and release calls on adData map directly to the SDK ad's
        // render() and destroy().
        adData.setDataListener(new INxNativeExpressDataListener<TTNativeExpressAd>() {
            @Override
            public void release(TTNativeExpressAd data) {
                data.destroy();
            }

            @Override
            public void render(TTNativeExpressAd data) {
                data.render();
            }
        });

        bindDislike(expressAd);
    }

    private void bindDislike(TTNativeExpressAd expressAd) {
        // If the activity is gone, no dislike callback is set, but the ad is still returned.
        if (activityRef.get() == null) return;

        expressAd.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            // Any selected reason closes the ad. The reason text is only logged.
            public void onSelected(int position, String value, boolean enforce) {
                LogUtils.i("NxAdSDK", "tt express feed close, reason = " + value);
                feedExpressListener.onAdClose(expressAd);
            }

            @Override
            public void onCancel() {

            }

            public void onShow() {

            }
        });
    }

    /**
     * Works in the density of the given context's display.
     */
    private float px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // A density of zero or less is treated as 1, so the division never goes by zero and never
        // flips the sign.
        if (scale <= 0) scale = 1;
        // Rounds half up to whole dp: 301 px at density 2.0 gives 151.
        return (int) (pxValue / scale + 0.5f);
    }
}
