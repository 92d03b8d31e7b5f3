// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): the ad loader. Every request is answered on the main thread with plain
// ads (adCount of them for list loads), or with onError when the SDK would refuse it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        if (TTStandIn.refused(slot, listener::onError)) return;
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context, slot));
        PlainAd.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (TTStandIn.refused(slot, listener::onError)) return;
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(new TTFeedAd());
        PlainAd.post(() -> listener.onFeedAdLoad(ads));
    }

    /**
     * The answer comes at once, so the timeout never runs out.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (TTStandIn.refused(slot, listener::onError)) return;
        PlainAd.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (TTStandIn.refused(slot, listener::onError)) return;
        PlainAd.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (TTStandIn.refused(slot, listener::onError)) return;
        PlainAd.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
