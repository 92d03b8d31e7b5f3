package cn.net.dalralor.mobius.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.dalralor.mobius.AdLoadListener;
import cn.net.dalralor.mobius.AdLoader;
import cn.net.dalralor.mobius.AdTracker;
import cn.net.dalralor.mobius.BaseBannerAd;
import cn.net.dalralor.mobius.MainThreadPoster;
import cn.net.dalralor.mobius.SlotParams;
import cn.net.dalralor.mobius.SlotParamsFactory;

import java.util.List;

/**
 * 激励视频广告：全屏展示广告图片并倒计时，结束后回调 onVideoComplete、onReward，点击关闭回调 onAdClose
 */
public class NxAdRewardVideo extends AdLoader {

    // 播放时长
    public static final long PLAY_TIME_MS = 15000;

    public Activity activity;
    public NxAdRewardVideoListener listener;
    public NxAdResponse response;

    /**
     * Package-private, so instances come from Builder.
     */
    NxAdRewardVideo() {
        setAdListener(new AdLoadListener() {
            @Override
            public void onNoAd(int code, String msg) {
                // listener must be set before loadAd. A null listener throws when the result
                // arrives.
                listener.onNoAd(code, msg);
            }

            @Override
            public void onAdLoaded(List<NxAdResponse> ads) {
                if (ads.isEmpty()) {
                    listener.onNoAd(1004, "无广告");
                } else {
                    // Only the first ad is kept, and any others are dropped.
                    response = ads.get(0);
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void loadAd(Activity activity) {
        this.activity = activity;
        // Cleared so that a showAd before the new result reports 1005 instead of showing a stale
        // ad.
        response = null;
        super.loadAd(activity);
    }

    public void showAd() {
        final NxAdResponse ad = response;
        if (ad == null || activity == null || activity.isFinishing()) {
            listener.onAdError(1005, "广告内容不存在");
            return;
        }
        // Cleared before showing, so each loaded ad shows once. A second showAd reports 1005.
        response = null;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The back key cannot dismiss the dialog, so the × after the countdown is the only way
        // out.
        dialog.setCancelable(false);
        FrameLayout root = new FrameLayout(activity);
        FrameLayout adView = new FrameLayout(activity);
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView close = new TextView(activity);
        close.setTextColor(Color.WHITE);
        close.setTextSize(18);
        close.setPadding(40, 40, 40, 40);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        // render is empty here. The countdown and close button are driven below.
        new BaseBannerAd(activity, adView, listener) {
            @Override
            public void render() {
            }
        }.bindAd(ad);
        dialog.show();
        AdTracker.getInstance().trackVideoStart(ad.getReqId(), ad.getId());
        MainThreadPoster.getInstance().post(new Runnable() {
            // State belongs to this runnable. 15000 ms shows 15s, 14s … 1s, one per second, and
            // completes after about 15 s.
            long remaining = PLAY_TIME_MS;

            @Override
            public void run() {
                if (remaining > 0) {
                    close.setText(remaining / 1000 + "s");
                    remaining -= 1000;
                    MainThreadPoster.getInstance().postDelayed(this, 1000);
                    return;
                }
                // Completion is tracked before onVideoComplete and onReward. There is no early
                // exit, so the reward needs the full countdown.
                AdTracker.getInstance().trackVideoCompletion(ad.getReqId(), ad.getId());
                listener.onVideoComplete();
                listener.onReward();
                close.setText("×");
                // The × becomes clickable only now, so the user cannot close early.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before onAdClose, so the host sees the dialog already gone.
                        dialog.dismiss();
                        listener.onAdClose();
                    }
                });
            }
        });
    }

    @Override
    public SlotParams getSlotParams() {
        return SlotParamsFactory.createSlotParams(slotId, width, height, AD_TYPE_REWARD_VIDEO);
    }

    public static class Builder {
        /**
         * One instance per Builder. Every build call returns that same object.
         */
        public final NxAdRewardVideo video = new NxAdRewardVideo();

        public Builder context(Activity activity) {
            // loadAd(activity) overwrites this value.
            video.activity = activity;
            return this;
        }

        public Builder width(int width) {
            video.setWidth(width);
            return this;
        }

        public Builder height(int height) {
            video.setHeight(height);
            return this;
        }

        public Builder slotId(String slotId) {
            video.setSlotId(slotId);
            return this;
        }

        public Builder listener(NxAdRewardVideoListener listener) {
            video.listener = listener;
            return this;
        }

        public NxAdRewardVideo build() {
            return video;
        }
    }
}
