// Stand-in for the Smaato SDK (com.smaato.sdk): not a Smaato class, the plumbing the stand-in
// classes share (init state, answers on the main thread, the plain ad view and the full-screen ad).
package com.smaato.sdk.core;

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

import java.util.function.Consumer;

public final class StandIn {
    static String publisherId;

    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers a load on the main thread: loaded, or failed with the format's internal error (SDK not initialised) or invalid-request error (no ad space id). */
    public static <E> void load(String adSpaceId, E internalError, E invalidRequest, final Runnable loaded, final Consumer<E> failed) {
        final E error = publisherId == null ? internalError : adSpaceId == null || adSpaceId.isEmpty() ? invalidRequest : null;
        post(() -> {
            if (error == null) loaded.run();
            else failed.accept(error);
        });
    }

    /** The ad itself: a word on a solid background; onShow runs once it is on screen, onClick (may be null) on each click. */
    public static TextView adView(Context c, Runnable onShow, final Runnable onClick) {
        TextView v = new TextView(c);
        v.setText("Ad (Smaato)");
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF2E7D32);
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
