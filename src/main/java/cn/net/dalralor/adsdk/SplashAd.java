/*
 * Drives one splash placement from load to close. load polls every 100 ms on a Timer for up to 3 s
 * until media init is done, then calls requestAd on the AdLoader that was given this object as its
 * AdRequester. request builds the matching BaseAggrSplash and loads it, and show displays it and
 * starts the skip countdown. The IAggrSplashListener callbacks report events and pass them on to
 * the app's INxSplashListener. Lifecycle callbacks on the host activity hold back a close until
 * the activity resumes.
 */
package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxSplashListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrSplash;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAd implements AdRequester, IAggrSplashListener {

  public static final int SPLASH_TYPE = 0;

  public StatusHolder splashManager;//请求开屏管理器

  public INxSplashListener customSplashListener;

  public WeakReference<Activity> activityRef;

  public ViewGroup adContainer;

  public String placeId;

  public String adxId;

  public AdSession processor;

  public AdLoader sequenceRequest;

  public SkipCountDown countDownTimer;

  public View skipView = null;

  /**
   * Skip countdown length in milliseconds. It is also passed as the timeout for GDT when a skip
   * view is set. The two-argument setSkipView accepts only 3000 to 5000.
   */
  public int countDownInterval = 4000;

  public boolean isDev = false;

  public BaseAggrSplash baseAggrSplash;

  /**
   * A close that comes while this is true sets shouldClose, and onActivityResumed replays it.
   * alreadyClosed makes sure the app receives onAdClosed at most once.
   */
  public boolean activityPaused = false;

  public boolean shouldClose = false;

  public boolean alreadyClosed = false;


  public SplashAd(Activity activity, ViewGroup adContainer, String placeId, INxSplashListener
      nxSplashAdListener) {
    splashManager = new StatusHolder();
    this.activityRef = new WeakReference<>(activity);
    this.adContainer = adContainer;
    this.placeId = placeId;
    this.customSplashListener = nxSplashAdListener;
    this.processor = new AdSession();
    // The callbacks are registered on the Application, so they receive every activity's events and
    // filter for the host. Until the host is destroyed, this registration keeps the SplashAd
    // reachable.
    activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);


    this.sequenceRequest = new AdLoader(placeId, this, SPLASH_TYPE);
    upReport(AdEventType.AD_INIT.getValue(), "创建成功");
  }

  private void upReport(String eventType, String eventDetail) {
    AdReportHelper.reportDebugDetail(placeId, adxId, SPLASH_TYPE, eventType, eventDetail);
  }

  private void upReportError(String eventType, String eventDetail, String errorDetail) {
    AdReportHelper.reportError(placeId, adxId, SPLASH_TYPE,
        eventType, eventDetail, errorDetail);
  }

  public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application
      .ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
      // Compares by identity with the weakly held host; once that reference clears, no activity
      // matches.
      if (activityRef.get() == activity) {
        activityPaused = false;
        // A close held back while the activity was paused, such as after a click opened another
        // screen, is delivered on return.
        if (shouldClose) {
          SplashAd.this.onAdClosed();
        }
      }
    }

    @Override
    public void onActivityPaused(Activity activity) {
      if (activityRef.get() == activity) {
        activityPaused = true;
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      if (activityRef.get() == activity) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
      }
    }
  };

  public void load() {
    if (adContainer == null) {
      customSplashListener.onError(AdError.ERROR_AD_CONTAINER_NULL);
      return;
    }
    // load must run on the main thread; otherwise ERROR_MAIN_THREAD_ERR is reported and nothing is
    // requested.
    if (AppInfoUtils.isMainThread()) {
      final Timer timer = new Timer();
      final long startMillis = System.currentTimeMillis();
      timer.scheduleAtFixedRate(new TimerTask() {
        @Override
        public void run() {
          // TimerTask runs on the Timer's background thread, so requestAd is called off the main
          // thread. If the status has not reached SUCCESS within 3 s, including while it is
          // PROCESSING, the timer stops and reports ERROR_INIT_ERR.
          if (System.currentTimeMillis() - startMillis >= 3_000) {
            timer.cancel();
            customSplashListener.onError(AdError.ERROR_INIT_ERR);
          } else {
            switch (splashManager.getStatus()) {
              case PENDING:
                if (AdSdkManager.getInstance().isMediaInitDone()) {
                  // Switching to PROCESSING before requestAd keeps later ticks from requesting
                  // again, since only PENDING triggers a request.
                  splashManager.setStatus(StatusHolder.TaskStatus.PROCESSING);
                  sequenceRequest.requestAd();
                }
                break;
              // request and onRequestFail set SUCCESS, which ends the poll.
              case SUCCESS:
                timer.cancel();
                break;
            }
          }
        }
      }, 0, 100);
      // The session starts at once on the calling thread, regardless of the timer.
      processor.startSession(activityRef.get(), placeId);
    } else {
      customSplashListener.onError(AdError.ERROR_MAIN_THREAD_ERR);
    }
  }


  @Override
  public void onAdClicked() {
    processor.reportSession(activityRef.get());
    AdReportHelper.reportClick(placeId, adxId, sequenceRequest.getAdId());
    upReport(AdEventType.AD_CLICK.getValue(), AdRequestState.AD_SUCCESS.getValue());

    // A click marks the ad to close. If the host is paused when the delayed close fires, the close
    // waits for resume; otherwise it happens after 1 s.
    shouldClose = true;
    if (!alreadyClosed && adContainer != null) {
      adContainer.postDelayed(new Runnable() {
        @Override
        public void run() {
          onAdClosed();
        }
      }, 1000);
    }
    customSplashListener.onAdClicked();
  }

  @Override
  public void onAdClosed() {
    // While the host is paused, the close is only recorded; onActivityResumed calls this method
    // again.
    if (activityPaused) {
      shouldClose = true;
    } else if (!alreadyClosed) {
      upReport(AdEventType.AD_CLOSE.getValue(), AdRequestState.AD_SUCCESS.getValue());
      alreadyClosed = true;
      customSplashListener.onAdClosed();
    }
  }

  @Override
  public void onAdShow() {
    processor.endSession(activityRef.get());

    AdReportHelper.reportShow(placeId, adxId, sequenceRequest.getAdId());
    upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_SUCCESS.getValue());
    customSplashListener.onAdShow();
  }

  @Override
  public void onAdTick(int seconds) {
    customSplashListener.onAdTick(seconds);
  }

  @Override
  public void onError(AdError error) {
    customSplashListener.onError(error);
  }

  @Override
  public void onRequestFail(AdError error) {
    upReportError(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_FAILED.getValue(), error
        .toString());
    // Setting SUCCESS also stops the load timer, so a failed request is not reported a second time
    // as ERROR_INIT_ERR.
    splashManager.setStatus(StatusHolder.TaskStatus.SUCCESS);
    customSplashListener.onError(error);
  }

  @Override
  public void onRequestSuccess() {
    AdReportHelper.reportLoaded(placeId, adxId, sequenceRequest.getAdId());
    upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
    customSplashListener.onAdLoaded();
  }

  @Override
  public void request(RequestConfig requestConfig, IAggrLoadListener aggrAdLoadListener) {
    // The status is set to SUCCESS first, so the load timer stops even when a check below fails
    // the request.
    splashManager.setStatus(StatusHolder.TaskStatus.SUCCESS);
    if (activityRef.get() == null || activityRef.get().isFinishing()) {
      aggrAdLoadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
      return;
    }
    AdSource adSource = AdSource.fromCode(requestConfig.getSource());
    if (adSource == null) {
      aggrAdLoadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
      return;
    }
    this.adxId = requestConfig.getSource();
    // Timeout example: for GDT with a skip view, countDownInterval (4000 by default) is passed;
    // every other case uses the config's timeout.
    baseAggrSplash = BaseAggrSplash.getAggrSplash(adSource, activityRef.get(), adContainer,
        requestConfig.getPlaceId(), aggrAdLoadListener, this, adSource ==
            AdSource.GDT &&
            skipView
                != null ? countDownInterval
            : requestConfig.getTimeout(), skipView);
    if (baseAggrSplash == null) {
      aggrAdLoadListener._onAdNotLoaded(AdError.ERROR_SOURCE_UNSUPPORT);
      return;
    }
    AdReportHelper.reportLoad(placeId, adxId, sequenceRequest.getAdId());
    upReport(AdEventType.AD_LOAD.getValue(), AdRequestState.AD_SUCCESS.getValue());
    baseAggrSplash.setDev(isDev);
    baseAggrSplash.load();
    // GDT with a skip view instead receives the countdown as its timeout above. Other sources get
    // a local countdown that ticks every 1000 ms.
    if (skipView != null && adSource != AdSource.GDT) {
      countDownTimer = new SkipCountDown(countDownInterval, 1000);
      this.skipView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A skip reports onAdSkip, then cancel, which closes the ad.
          if (alreadyClosed) return;
          customSplashListener.onAdSkip();
          countDownTimer.cancel();
        }
      });
    }
  }

  public void setDev(boolean dev) {
    isDev = dev;
  }

  public void setSkipView(View skipView) {
    this.skipView = skipView;
  }

  public void show() {
    if (baseAggrSplash != null) {
      baseAggrSplash.show();
      upReport(AdEventType.AD_SHOW.getValue(), AdRequestState.AD_REQUEST.getValue());
    }
    // countDownTimer exists only if request created it for a non-GDT source with a skip view.
    if (countDownTimer != null) {
      countDownTimer.start();
    }
  }

  public void setSkipView(View skipView, int countDownInterval) {
    this.skipView = skipView;
    // Values outside 3000 to 5000 keep the previous interval, which is 4000 unless changed.
    if (countDownInterval >= 3000 && countDownInterval <= 5000) {
      this.countDownInterval = countDownInterval;
    }
  }

  /**
   * Countdown with state 0 (not started), 1 (running) and 2 (cancelled). Each tick reschedules
   * itself through Scheduler until the remaining time drops below 1000 ms or cancel sets state 2.
   */
  public class SkipCountDown {

    public int remainingMillis;

    public final int intervalMillis;

    public int state;

    public SkipCountDown(int remainingMillis, int intervalMillis) {
      this.remainingMillis = remainingMillis;
      this.intervalMillis = intervalMillis;
      this.state = 0;
    }

    public synchronized void cancel() {
      this.state = 2;
      onAdClosed();
    }

    public synchronized void tick() {
      if (this.state == 1) {
        // Example: with 4000 ms and 1000 ms steps, ticks report 4, 3, 2 and 1 one second apart.
        // The fifth tick sees 0 and closes the ad.
        if (this.remainingMillis < 1000) {
          onAdClosed();
        } else {
          customSplashListener.onAdTick(this.remainingMillis / 1000);
          this.remainingMillis -= this.intervalMillis;
          Scheduler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
              tick();
            }
          }, this.intervalMillis);
        }
      }
    }

    public synchronized void start() {
      // start acts only in state 0, so repeated show calls do not start a second tick chain.
      if (this.state == 0) {
        this.state = 1;
        tick();
      }
    }
  }
}
