/*
 * Adapts an NxAdSplash to the aggregate splash base class. The constructor builds the splash,
 * sized to the activity's display and bound to the container, slot, timeout and skip view. load
 * and show each check the weakly held activity before forwarding to the SDK. The SDK's listener
 * callbacks are routed two ways: load outcomes (loaded, no ad, timeout) go to the load listener,
 * and display events (exposure, click, skip, countdown end, error) go to the splash listener.
 */
package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;
import cn.net.dalralor.mobius.ad.NxAdSplash;
import cn.net.dalralor.mobius.ad.NxAdSplashListener;

public class MobiusSplashAd extends BaseAggrSplash implements NxAdSplashListener {

  public NxAdSplash nxSplash;

  public MobiusSplashAd(Activity activity, ViewGroup viewGroup, String
      placeID, IAggrLoadListener loadListener,
      IAggrSplashListener splashListener, int timeoutMs, View skipView) {
    super(activity, viewGroup, placeID, loadListener, splashListener, timeoutMs, skipView);
    // Display.getSize fills the point with the display size in pixels, which becomes the ad's
    // requested width and height.
    Point point = new Point();
    activity.getWindowManager().getDefaultDisplay().getSize(point);
    int width = point.x;
    int height = point.y;

    nxSplash = new NxAdSplash.Builder()
        .context(activity)
        .width(width)
        .height(height)
        .adContainer(viewGroup)
        .slotId(placeID)
        .timeout(timeoutMs)
        .listener(this)
        .skipView(skipView)
        .build();
  }

  @Override
  public void load() {
    // The activity may already be gone or finishing. In that case ERROR_NOACTIVITY goes to the
    // load listener and no load starts.
    if (activityRef.get() == null || activityRef.get().isFinishing()) {
      adListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
      return;
    }
    nxSplash.loadAd(activityRef.get());
  }

  @Override
  public void onAdClicked() {
    splashListener.onAdClicked();
  }

  @Override
  public void onAdError(int code, String msg) {
    // The SDK's code and message are dropped, and this callback reports ERROR_RENDER_ERR for every
    // error.
    splashListener.onError(AdError.ERROR_RENDER_ERR);
  }

  @Override
  public void onAdExposure() {
    splashListener.onAdShow();
  }

  @Override
  public void onAdLoaded() {
    adListener._onAdLoaded();
  }

  @Override
  public void onAdSkip() {
    // Both a skip and the end of the SDK countdown (onTimeOver) reach the splash listener as a
    // plain close.
    splashListener.onAdClosed();
  }

  @Override
  public void onNoAd(int code, String msg) {
    LogUtils.e("NxAdSDK", "mobius splash load error " + code + " " + msg);
    // Only a no-fill is logged and reported with the SDK's own code and message; the load then
    // fails with ERROR_LOAD_ERR.
    AdReportHelper.reportError(placeId, AdSource.MOBIUS.getCode(), SplashAd.SPLASH_TYPE, AdEventType.AD_LOAD.getValue
        (), AdRequestState.AD_FAILED.getValue(), code + " " + msg);
    adListener._onAdNotLoaded(AdError.ERROR_LOAD_ERR);
  }

  @Override
  public void onTimeOver() {
    splashListener.onAdClosed();
  }

  @Override
  public void onTimeout() {
    // A timeout fails the load; it does not close the splash.
    adListener._onAdNotLoaded(AdError.ERROR_TIMEOUT);
  }

  @Override
  public void show() {
    // This is the same activity check as in load, but the failure goes to the splash listener
    // because loading has already been reported.
    if (activityRef.get() == null || activityRef.get().isFinishing()) {
      splashListener.onError(AdError.ERROR_NOACTIVITY);
      return;
    }
    nxSplash.showAd();
  }

  @Override
  public void onAdTick(long millis) {
  }
}
