// Stand-in for the Tencent GDT ad SDK (com.qq.e): an interstitial, or full-screen video, ad. A load is answered on the
// main thread; show() opens the plain ad in a dialog, showFullScreenAD() plays the simulated video.
// A click on the ad is the click, its "×" or close() closes it. Showing before a load does nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.GdtStandIn;

import standin.PlainAd;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.answer(GdtStandIn.refusal(posId), () -> {
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        }, listener::onNoAD);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        if (!loaded) return;
        dialog = GdtStandIn.AD.dialog(activity, v -> listener.onADClicked(), listener::onADClosed);
        PlainAd.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded) return;
        UnifiedInterstitialMediaListener media = mediaListener;
        dialog = GdtStandIn.AD.video(activity, () -> {
            listener.onADOpened();
            listener.onADExposure();
            media.onVideoStart();
        }, v -> listener.onADClicked(), media::onVideoComplete, null, listener::onADClosed);
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public void destroy() {
        close();
        loaded = false;
    }

    /**
     * Options of the real player; the simulated video has a fixed length and no sound.
     */
    public void setVideoOption(VideoOption option) {
    }

    /**
     * Ignored in this stub, unlike the SDK, which limits the length of the videos it requests.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    /**
     * Also ignored here, unlike the SDK, which takes it as the video's play policy.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
