// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): an express (SDK-rendered) ad: banner, draw, feed or interstitial.
// Its view is the plain ad; render() reports it rendered, being on screen is the show, a click
// on it the click, and its "×" the dislike (or, as an interstitial, closes the dialog).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import standin.PlainAd;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * A plain ad is a single view, so there is nothing to slide through.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = TTStandIn.AD.view(context, v -> listener.onAdClicked(v, 0), v -> close());
            PlainAd.onShown(view, () -> listener.onAdShow(view, 0));
        }
        return view;
    }

    public void render() {
        PlainAd.post(() -> listener.onRenderSuccess(getExpressAdView(), slot.expressWidth, slot.expressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(getExpressAdView());
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        dialog.show();
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (dislike != null) {
            dislike.onSelected(0, "close", false);
        }
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        PlainAd.detach(view);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /**
     * Video events of an express ad; the plain ad has no video, so none are sent.
     */
    public interface ExpressVideoAdListener {
        void onClickRetry();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoError(int what, int extra);

        void onVideoLoad();
    }
}
