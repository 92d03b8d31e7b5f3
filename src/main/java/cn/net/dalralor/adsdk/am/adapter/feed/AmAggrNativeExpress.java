package cn.net.dalralor.adsdk.am.adapter.feed;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxNativeExpressDataListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.am.adapter.AggrAmSdk;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

/**
 * AdMob template feed ad: one medium-rectangle AdView, already rendered when it loads.
 */
public class AmAggrNativeExpress extends BaseAggrNativeExpress implements INxNativeExpressDataListener<AdView> {

    public AdView adView;

    public AmAggrNativeExpress(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener feedListener, float width, float height) {
        super(activity, placeId, loadListener, feedListener, width, height);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        // Each load replaces the field with a new view.
        adView = new AdView(activityRef.get());
        // Medium rectangle whatever width and height were given.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(placeId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // One load always yields exactly one item.
                ArrayList<AggrNativeExpressData> list = new ArrayList<>();
                // The same AdView fills both object slots of the item.
                AggrNativeExpressData<AdView> data = new AggrNativeExpressData<>(AggrAmSdk.PLATFORM, adView, adView);
                // Render and release calls for this item come back to this adapter.
                data.setDataListener(AmAggrNativeExpress.this);
                list.add(data);
                loadListener._onAdLoaded(list);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                LogUtils.e("NxAdSDK", "am express feed load error " + error.getCode() + " " + error.getMessage());
                loadListener._onAdNotLoaded(AggrAmSdk.PLATFORM, adType, error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onAdImpression() {
                // The impression, not the load, is what counts as shown.
                feedExpressListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                feedExpressListener.onAdClicked();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The AdView holds its ad once loaded, so there is nothing left to render.
     */
    @Override
    public void render(AdView ad) {
    }

    @Override
    public void release(AdView ad) {
        // The view is destroyed and must not be shown after release.
        ad.destroy();
    }
}
