/*
 * Adapts a Baidu AdView banner to the aggregate banner base. The constructor creates the AdView
 * for the place id and registers this object as its listener. load then puts that view into the
 * container, and the AdView callbacks are forwarded: ready and failure go to loadListener, display
 * and click go to bannerListener, and close destroys the view before notifying. show has an empty
 * body, because the view is placed on screen in load.
 */
package cn.net.dalralor.adsdk.baidu.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrBanner;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrBannerListener;
import cn.net.dalralor.adsdk.baidu.adapter.AggrBdSdk;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class BdAggrBanner extends BaseAggrBanner implements AdViewListener {
    public final AdView adView;
    public BdAggrBanner(Activity activity, String placeId, ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener, int autoRefreshInterval,
                           float width, float height) {
        super(activity, placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
        adView = new AdView(activity, placeId);
        adView.setListener(this);
    }

    @Override
    public void show() {
    }

    @Override
    public void load() {
        // If the activity has been collected or is finishing, this reports ERROR_NOACTIVITY and
        // returns before any view is touched.
        if(activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return ;
        }
        if(adView != null) {
            // Clears the container first so the banner is its only child.
            this.adContainer.removeAllViews();
            // The height is the width divided by 6.4 and rounded, so a width of 640 gives 100.
            // Adding 0.1 before truncating keeps a width such as 359.99 at 360 instead of 359.
            this.adContainer.addView(adView, new FrameLayout.LayoutParams((int) (width + 0.1), Math.round(width / 6.4f)));
        }
    }

    @Override
    public void onAdSwitch() {

    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        bannerListener.onAdShow();
    }

    @Override
    public void onAdReady(AdView adView) {
        loadListener._onAdLoaded();
    }

    @Override
    public void onAdFailed(String error) {
        LogUtils.e("NxAdSDK", "bd banner load error " + error);
        // Passes "bd" and the adType currently held by the base, along with Baidu's error text.
        loadListener._onAdNotLoaded(AggrBdSdk.PLATFORM, adType, error);

    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        bannerListener.onAdClicked();
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        // Destroys the AdView and empties the container before notifying the owner, so the closed
        // banner no longer occupies the layout.
        if(adView != null) {
            adView.destroy();
            this.adContainer.removeAllViews();
        }
        bannerListener.onAdClose();
    }
}
