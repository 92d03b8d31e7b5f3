// Stand-in for the Mango TV (芒果) ad SDK, whose API is not public: a plain SDK under com.mgtv.adsdk.
// Initialisation records the app id; loads made before it fail. The package-private helpers below are the
// plumbing the other stand-in classes share (answers on the main thread, the plain ad view, close control).
package com.mgtv.adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MgAdSdk {
    static String appId;

    public static void init(Context context, String appId) {
        MgAdSdk.appId = appId;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers a load on the main thread: ad, or error 1001 (not initialised) / 1002 (no position id). */
    static <T> void load(String posId, final T ad, final MgLoadListener<T> listener) {
        final int code = appId == null ? 1001 : posId == null || posId.isEmpty() ? 1002 : 0;
        post(() -> {
            if (code == 0) listener.onAdLoaded(ad);
            else listener.onAdError(code, code == 1001 ? "MgAdSdk is not initialized" : "position id is empty");
        });
    }

    /** The ad itself: a word on a solid background; onShow runs once it is on screen, onClick on each click. */
    static TextView adView(Context c, final MgAdListener listener) {
        TextView v = new TextView(c);
        v.setText("Ad (芒果)");
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFFFF6A00);
        v.setGravity(Gravity.CENTER);
        whenShown(v, listener::onAdShow);
        v.setOnClickListener(x -> listener.onAdClick());
        return v;
    }

    /** Runs r (on the main thread) once v is attached to a window. */
    static void whenShown(View v, final Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** The ad view under a close control; the control removes the frame from its parent, then reports the close. */
    static FrameLayout closable(Context c, final MgAdListener listener, String closeText) {
        final FrameLayout f = new FrameLayout(c);
        f.addView(adView(c, listener), new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(c);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(x -> {
            if (f.getParent() == null) return;
            ((ViewGroup) f.getParent()).removeView(f);
            listener.onAdClose();
        });
        f.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return f;
    }
}
