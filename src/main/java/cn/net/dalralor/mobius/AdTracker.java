/*
 * Public entry for the host app: initialize configures the SDK once, then the track methods report
 * user actions on ads. Each track method looks up the TrackingEvent that AdLoader registered for a
 * (reqId, adId) pair after a successful fetch, and forwards to the method of that event with the
 * matching name. An unknown pair is ignored. Any Throwable, including one from the lookup, is
 * logged and never reaches the caller.
 */
package cn.net.dalralor.mobius;

import android.app.Application;

/**
 * 提供广告行为跟踪的入口，用于上报广告的曝光、点击、视频播放及deeplink等行为
 */
public class AdTracker {

    private static final String TAG = "NxAd";

    /**
     * Created on first use by getInstance and shared by every caller after that.
     */
    public static AdTracker instance;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static AdTracker getInstance() {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 点击广告的事件上报
     */
    public void trackClick(String reqId, String adId) {
        // The lookup sits inside the try as well, so a failure in TrackingManager is logged like a
        // failure in the event.
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            // No event exists until AdLoader registers the ads of a successful fetch, so calls
            // before loading do nothing.
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackClick();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track click action", e);
        }
    }

    /**
     * 广告视图曝光的事件上报
     */
    public void trackExposure(String reqId, String adId) {
        // Same pattern as trackClick: a lookup miss returns quietly, and only a thrown error is
        // logged.
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackExposure();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track exposure action", e);
        }
    }

    /**
     * This method and the three that follow share one log message, so a logged failure does not
     * say which of the four video-start calls failed.
     */
    public void trackVideoStart(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackVideoStart();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track video start action", e);
        }
    }

    public void trackVideoStartPlay(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackVideoStartPlay();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track video start action", e);
        }
    }

    public void trackVideoStartResume(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackVideoStartResume();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track video start action", e);
        }
    }

    public void trackVideoStartBegin(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackVideoStartBegin();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track video start action", e);
        }
    }

    /**
     * The three video-completion methods likewise share a log message.
     */
    public void trackVideoCompletion(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackVideoCompletion();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track video completion action", e);
        }
    }

    public void trackVideoCompletionReport(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackVideoCompletionReport();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track video completion action", e);
        }
    }

    public void trackVideoCompletionEnd(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackVideoCompletionEnd();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track video completion action", e);
        }
    }

    /**
     * The deeplink failure methods here and trackDeeplinkFailedInstall below all log the same
     * message.
     */
    public void trackDeeplinkFailedLanding(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackDeeplinkFailedLanding();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track deeplink(fail) action", e);
        }
    }

    public void trackDeeplinkFailedFallback(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackDeeplinkFailedFallback();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track deeplink(fail) action", e);
        }
    }

    public void trackDeeplinkFailedRetry(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackDeeplinkFailedRetry();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track deeplink(fail) action", e);
        }
    }

    public void trackDeeplinkFailedOpen(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackDeeplinkFailedOpen();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track deeplink(fail) action", e);
        }
    }

    /**
     * deeplink成功的事件上报
     */
    public void trackDeeplinkOpened(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackDeeplinkOpened();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track deeplink action", e);
        }
    }

    public void trackDeeplinkFailedInstall(String reqId, String adId) {
        try {
            TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(reqId, adId);
            if (trackingEvent == null) {
                return;
            }
            trackingEvent.trackDeeplinkFailedInstall();
        } catch (Throwable e) {
            Logger.error(TAG, "NxAd SDK failed to track deeplink(fail) action", e);
        }
    }

    /**
     * 初始化广告SDK
     *
     * @param application Application
     * @param appId       媒体应用标识
     */
    public void initialize(Application application, String appId) {
        // Steps run in this order: debug logging off, SdkUtils set up, app id stored, then the
        // config and network bootstraps; a later call repeats every step with new bootstrap
        // objects.
        Logger.setDebug(false);
        SdkUtils.initialize(application);
        AppConfig.setAppId(appId);
        new ConfigBootstrap().init(application);
        new NetworkBootstrap().init(application);
    }

    /**
     * 设置渠道信息
     */
    public void setChannel(String channel) {
        // Passed to DeviceInfo, whose collect supplies the device section of each ad request built
        // by AdLoader.loadAd.
        DeviceInfo.setChannel(channel);
    }
}
