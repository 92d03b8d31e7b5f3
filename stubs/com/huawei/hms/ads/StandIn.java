// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads): not a Huawei class, the plumbing the stand-in
// classes share (init state, answers on the main thread, the plain ad view and the full-screen ad).
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.IntConsumer;

public final class StandIn {
    static Context context;

    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers a load on the main thread: loaded, or failed with an AdParam.ErrorCode. */
    public static void load(String adId, final Runnable loaded, final IntConsumer failed) {
        final int code = context == null ? AdParam.ErrorCode.INNER
                : adId == null || adId.isEmpty() ? AdParam.ErrorCode.INVALID_REQUEST : -1;
        post(() -> {
            if (code < 0) loaded.run();
            else failed.accept(code);
        });
    }

    /** The ad itself: a word on a solid background; onShow runs once it is on screen, onClick (may be null) on each click. */
    public static TextView adView(Context c, Runnable onShow, final Runnable onClick) {
        TextView v = new TextView(c);
        v.setText("Ad (Huawei)");
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFFCF0A2C);
        v.setGravity(Gravity.CENTER);
        whenShown(v, onShow);
        if (onClick != null) v.setOnClickListener(x -> onClick.run());
        return v;
    }

    /** Runs r (on the main thread) once v is attached to a window. */
    public static void whenShown(View v, final Runnable r) {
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

    /** content under a close control; the control removes the frame from its parent, then runs onClose. */
    public static FrameLayout closable(Context c, View content, String closeText, final Runnable onClose) {
        final FrameLayout f = new FrameLayout(c);
        f.addView(content, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(c);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(x -> {
            if (f.getParent() == null) return;
            ((ViewGroup) f.getParent()).removeView(f);
            onClose.run();
        });
        f.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return f;
    }

    /** Shows a full-screen ad over the activity's content. */
    public static void showFull(Activity a, Runnable onShow, Runnable onClick, Runnable onClose) {
        a.addContentView(closable(a, adView(a, onShow, onClick), "×", onClose), new ViewGroup.LayoutParams(-1, -1));
    }
}
