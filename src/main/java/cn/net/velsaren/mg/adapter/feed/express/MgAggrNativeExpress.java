package cn.net.velsaren.mg.adapter.feed.express;

import android.app.Activity;

import cn.net.velsaren.mg.adapter.AggrMgSdk;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeExpressDataListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.mgtv.adsdk.MgAdListener;
import com.mgtv.adsdk.MgAdLoader;
import com.mgtv.adsdk.MgExpressView;
import com.mgtv.adsdk.MgLoadListener;

import java.util.ArrayList;

/**
 * Mango template feed ad: one view per load, rendered when the caller asks for it.
 */
public class MgAggrNativeExpress extends BaseAggrNativeExpress implements INxNativeExpressDataListener<MgExpressView> {

    public MgAggrNativeExpress(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener feedListener, float width, float height) {
        super(activity, placeId, loadListener, feedListener, width, height);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // A new loader per call, so each load is independent of earlier ones.
        new MgAdLoader(activityRef.get(), placeId).loadExpress(new MgLoadListener<MgExpressView>() {
            @Override
            public void onAdLoaded(MgExpressView view) {
                ArrayList<AggrNativeExpressData> list = new ArrayList<>();
                // The view is both the ad and what gets displayed.
                AggrNativeExpressData<MgExpressView> data = new AggrNativeExpressData<>(AggrMgSdk.PLATFORM, view, view);
                data.setDataListener(MgAggrNativeExpress.this);
                list.add(data);
                // Each load yields a list of exactly one item.
                loadListener._onAdLoaded(list);
            }

            @Override
            public void onAdError(int code, String msg) {
                LogUtils.e("NxAdSDK", "mg express feed load error " + code + " " + msg);
                loadListener._onAdNotLoaded(AggrMgSdk.PLATFORM, adType, code + " " + msg);
            }
        });
    }

    @Override
    public void render(final MgExpressView view) {
        // The listener is attached when rendering, so events are reported only for views that were
        // rendered.
        view.render(new MgAdListener() {
            @Override
            public void onAdShow() {
                feedExpressListener.onAdShow();
            }

            @Override
            public void onAdClick() {
                feedExpressListener.onAdClicked();
            }

            @Override
            public void onAdClose() {
                // The closed view is passed on so the caller can tell which item to remove.
                feedExpressListener.onAdClose(view);
            }
        });
    }

    @Override
    public void release(MgExpressView view) {
        view.destroy();
    }
}
