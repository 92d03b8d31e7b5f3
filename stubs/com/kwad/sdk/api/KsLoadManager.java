// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the ad loader. Every request is answered on the main thread with plain
// ads (adNum of them for list loads), or with onError when the SDK would refuse it.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import standin.PlainAd;

public class KsLoadManager {

    KsLoadManager() {
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> ad) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) list.add(ad.get());
        return list;
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (KsStandIn.refused(scene, listener::onError)) return;
        List<KsDrawAd> ads = ads(scene, KsDrawAd::new);
        PlainAd.post(() -> listener.onDrawAdLoad(ads));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (KsStandIn.refused(scene, listener::onError)) return;
        List<KsNativeAd> ads = ads(scene, KsNativeAd::new);
        PlainAd.post(() -> listener.onNativeAdLoad(ads));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (KsStandIn.refused(scene, listener::onError)) return;
        List<KsFeedAd> ads = ads(scene, KsFeedAd::new);
        PlainAd.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (KsStandIn.refused(scene, listener::onError)) return;
        List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
        PlainAd.post(() -> listener.onFullScreenVideoAdLoad(ads));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (KsStandIn.refused(scene, listener::onError)) return;
        List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
        PlainAd.post(() -> listener.onRewardVideoAdLoad(ads));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (KsStandIn.refused(scene, listener::onError)) return;
        PlainAd.post(() -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()));
    }

    public interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
