package cn.net.dalralor.mobius.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.mobius.AdLoadListener;
import cn.net.dalralor.mobius.AdLoader;
import cn.net.dalralor.mobius.BaseBannerAd;
import cn.net.dalralor.mobius.MainThreadPoster;
import cn.net.dalralor.mobius.SlotParams;
import cn.net.dalralor.mobius.SlotParamsFactory;

import java.util.List;

/**
 * 开屏广告：在容器中展示广告图片并倒计时，结束时回调 onTimeOver，点击跳过回调 onAdSkip
 */
public class NxAdSplash extends AdLoader {

    // 广告展示时长
    public static final long SHOW_TIME_MS = 5000;

    public Activity activity;
    public ViewGroup adContainer;
    /**
     * Milliseconds, like the 1000 ms tick delay. 0 or less disables the load timeout.
     */
    public int timeout;
    public NxAdSplashListener listener;
    public View skipView;

    public NxAdResponse response;
    public boolean timedOut;
    public long remaining;

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Set before onTimeout so that loadFinished drops a late load result.
            timedOut = true;
            listener.onTimeout();
        }
    };

    public final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Decrements first because render already reported the full value. 5000 ms gives ticks
            // of 5000, 4000, 3000, 2000 and 1000, then onTimeOver about 5 s after render.
            remaining -= 1000;
            if (remaining <= 0) {
                // No repost, so the countdown ends here.
                listener.onTimeOver();
                return;
            }
            listener.onAdTick(remaining);
            MainThreadPoster.getInstance().postDelayed(this, 1000);
        }
    };

    NxAdSplash() {
        setAdListener(new AdLoadListener() {
            @Override
            public void onNoAd(int code, String msg) {
                // A result after the timeout is dropped, because onTimeout has already been
                // called.
                if (loadFinished()) {
                    listener.onNoAd(code, msg);
                }
            }

            @Override
            public void onAdLoaded(List<NxAdResponse> ads) {
                if (!loadFinished()) {
                    return;
                }
                if (ads.isEmpty()) {
                    listener.onNoAd(1004, "无广告");
                } else {
                    // Only the first ad is kept.
                    response = ads.get(0);
                    listener.onAdLoaded();
                }
            }
        });
    }

    // 取消超时计时；已超时则返回 false，结果不再回调
    boolean loadFinished() {
        MainThreadPoster.getInstance().removeTask(timeoutTask);
        return !timedOut;
    }

    public void loadAd(Activity activity) {
        this.activity = activity;
        // Reset so the same instance can load again after a timeout.
        timedOut = false;
        response = null;
        // With no timer, loadFinished always returns true.
        if (timeout > 0) {
            MainThreadPoster.getInstance().postDelayed(timeoutTask, timeout);
        }
        super.loadAd(activity);
    }

    public void showAd() {
        if (response == null) {
            listener.onAdError(1005, "广告内容不存在");
            return;
        }
        // Reset on every show, so each show counts down from 5 s.
        remaining = SHOW_TIME_MS;
        new BaseBannerAd(activity, adContainer, listener) {
            @Override
            public void render() {
                if (skipView != null) {
                    skipView.setVisibility(View.VISIBLE);
                    // Raises the skip view above its siblings in its own parent.
                    skipView.bringToFront();
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the tick stops the countdown, so onTimeOver never follows a
                            // skip.
                            MainThreadPoster.getInstance().removeTask(tickTask);
                            NxAdSplash.this.listener.onAdSkip();
                        }
                    });
                }
                // The first tick is reported at once with the full 5000 ms.
                NxAdSplash.this.listener.onAdTick(remaining);
                MainThreadPoster.getInstance().postDelayed(tickTask, 1000);
            }
        }.bindAd(response);
    }

    @Override
    public SlotParams getSlotParams() {
        return SlotParamsFactory.createSlotParams(slotId, width, height, AD_TYPE_SPLASH);
    }

    public static class Builder {
        public final NxAdSplash splash = new NxAdSplash();

        public Builder context(Activity activity) {
            splash.activity = activity;
            return this;
        }

        public Builder width(int width) {
            splash.setWidth(width);
            return this;
        }

        public Builder height(int height) {
            splash.setHeight(height);
            return this;
        }

        public Builder adContainer(ViewGroup adContainer) {
            splash.adContainer = adContainer;
            return this;
        }

        public Builder slotId(String slotId) {
            splash.setSlotId(slotId);
            return this;
        }

        /**
         * Read by loadAd, so it must be set before loading.
         */
        public Builder timeout(int timeout) {
            splash.timeout = timeout;
            return this;
        }

        public Builder listener(NxAdSplashListener listener) {
            splash.listener = listener;
            return this;
        }

        public Builder skipView(View skipView) {
            splash.skipView = skipView;
            return this;
        }

        public NxAdSplash build() {
            return splash;
        }
    }
}
