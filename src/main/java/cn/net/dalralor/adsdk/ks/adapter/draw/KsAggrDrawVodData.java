/*
 * Wraps one KsAdSDK draw ad so the aggregate layer can place it in a view. getMediaView() lazily
 * creates a private FrameLayout, and render() fills it with the SDK's draw view and attaches this
 * object as the interaction listener. render() writes into the stored frameLayout field and
 * ignores its argument, so getMediaView() must run first, or render() fails on a null field. SDK
 * click and show events are forwarded to the shared draw listener.
 */
package cn.net.dalralor.adsdk.ks.adapter.draw;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.net.dalralor.adsdk.ad.INxDrawVodListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawListener;

import com.kwad.sdk.api.KsDrawAd;

import java.lang.ref.WeakReference;

public class KsAggrDrawVodData implements INxDrawVodListener, KsDrawAd.AdInteractionListener {
    public IAggrDrawListener mDrawListener;
    public WeakReference<Activity> activityRef;
    public KsDrawAd ksDrawAd;
    public FrameLayout frameLayout;

    public KsAggrDrawVodData(IAggrDrawListener mDrawListener, WeakReference<Activity> activityRef) {
        this.mDrawListener = mDrawListener;
        this.activityRef = activityRef;
    }

    public void setKsDrawAd(KsDrawAd ksDrawAd) {
        this.ksDrawAd = ksDrawAd;
    }

    @Override
    public void render(ViewGroup frameLayout) {
        // Without the ad or a live activity, nothing is drawn and no listener is bound.
        if (ksDrawAd != null && activityRef.get() != null) {
            View view = ksDrawAd.getDrawView(activityRef.get());
            // A view that already has a parent is not re-added, which avoids the exception
            // ViewGroup.addView throws for parented children.
            if (view != null && view.getParent() == null) {
                this.frameLayout.removeAllViews();
                this.frameLayout.addView(view);
            }
            // The listener is bound even when the view was not added, so events still flow for a
            // view attached earlier.
            bindAdListener();
        }
    }

    private void bindAdListener() {
        if (ksDrawAd != null) {
            ksDrawAd.setAdInteractionListener(this);
        }
    }

    @Override
    public View getMediaView(ViewGroup frameLayout) {
        // The FrameLayout is created only once and reused on later calls; a null argument before
        // first creation returns null.
        if (this.frameLayout == null && frameLayout != null) {
            this.frameLayout = new FrameLayout(frameLayout.getContext());
        }
        return this.frameLayout;
    }

    @Override
    public void onAdClicked() {
        mDrawListener.onAdClicked();
    }

    @Override
    public void onAdShow() {
        mDrawListener.onAdShow();
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayPause() {

    }

    @Override
    public void onVideoPlayResume() {

    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayError() {
        // A playback error is reported to the listener as a close.
        mDrawListener.onAdClose();
    }
}
