/*
 * Loads a Mimo template ad and exposes it as express data. On load success, on the UI thread, it
 * creates a FrameLayout for the live activity and hands the load listener a one-element list
 * holding the template ad and that frame, with this object as the data listener. Rendering later
 * goes through render(), which shows the template into that frame. Interaction callbacks go to the
 * express listener, and dismissal destroys the ad.
 */
package cn.net.velsaren.mimo.adapter.feed.express;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.net.velsaren.mimo.adapter.AggrMimoSdk;
import cn.net.dalralor.adsdk.ad.INxNativeExpressDataListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;
import cn.net.dalralor.adsdk.library.utils.ThreadUtils;

import com.miui.zeus.mimo.sdk.TemplateAd;

import java.util.ArrayList;

public class MimoAggrNativeExpress extends BaseAggrNativeExpress implements TemplateAd.TemplateAdInteractionListener,
        INxNativeExpressDataListener<TemplateAd> {

    public FrameLayout frameLayout;
    public TemplateAd  templateAd;

    public MimoAggrNativeExpress(Activity activity, String posId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener feedExpressListener, float expectedWidth, float expectedHeight) {
        super(activity, posId, loadListener, feedExpressListener, expectedWidth, expectedHeight);
        templateAd = new TemplateAd();
    }

    @Override
    public void load() {
        templateAd.load(placeId, new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                ThreadUtils.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With the activity gone or finishing, no frame can be built, so the feed
                        // listener gets no-activity and the load listener hears nothing.
                        if (activityRef.get() == null || activityRef.get().isFinishing()) {
                            feedExpressListener.onError(cn.net.dalralor.adsdk.ad.AdError.ERROR_NOACTIVITY);
                        } else {
                            // frameLayout is the shared state that render() depends on; it is set
                            // only here, after a successful load with a live activity.
                            frameLayout = new FrameLayout(activityRef.get());
                            ArrayList<AggrNativeExpressData> list = new ArrayList<>();
                            AggrNativeExpressData nativeExpressData = new AggrNativeExpressData<>(AggrMimoSdk.PLATFORM, templateAd, frameLayout);
                            nativeExpressData.setDataListener(MimoAggrNativeExpress.this);
                            list.add(nativeExpressData);
                            loadListener._onAdLoaded(list);
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                LogUtils.e("NxAdSDK", "mimo feed express load error " + errorCode + " " + errorMessage);
                loadListener._onAdNotLoaded(AggrMimoSdk.PLATFORM, adType, errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    public void render(TemplateAd templateAd) {
        // Before a successful load, frameLayout is null and render does nothing, with no error
        // reported.
        if (frameLayout != null) {
            // The parameter shadows the field, so the ad passed in is the one shown, with this
            // object as its interaction listener.
            templateAd.show(frameLayout, this);
        }
    }

    @Override
    public void release(TemplateAd ad) {
        ad.destroy();
    }

    @Override
    public void onAdShow() {
        feedExpressListener.onAdShow();
    }

    @Override
    public void onAdRenderFailed(int errorCode, String errorMessage) {
        LogUtils.e("NxAdSDK", "mimo feed express load error " + errorCode + " " + errorMessage);
        // The failure is reported against the field's template ad, with a generic render error in
        // place of the SDK code.
        feedExpressListener.onRenderFail(templateAd, cn.net.dalralor.adsdk.ad.AdError.ERROR_RENDER_ERR);
    }

    @Override
    public void onAdClick() {
        feedExpressListener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        // The close is reported with the field's ad, and that ad is then destroyed.
        feedExpressListener.onAdClose(templateAd);
        templateAd.destroy();
    }
}
