// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): shared bits of the stand-in ads: main-thread posts, the load
// check, the plain ad view, the ad dialog and the simulated video.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.BiConsumer;

final class MimoStandIn {
    static final int REFUSED = 1;
    static final long VIDEO_MS = 3000;

    static void post(Runnable r) {
        later(0, r);
    }

    static void later(long ms, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /**
     * Posts the error and returns true when the SDK would refuse a load for this tag id.
     */
    static boolean refused(String tagId, BiConsumer<Integer, String> onError) {
        String msg = !MimoSdk.initialised ? "sdk not initialised" : TextUtils.isEmpty(tagId) ? "empty tag id" : null;
        if (msg != null) post(() -> onError.accept(REFUSED, msg));
        return msg != null;
    }

    /**
     * The plain ad: the word "Ad" on a coloured block; a click on it runs click, the corner "×"
     * runs close.
     */
    static View view(Context context, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout f = new FrameLayout(context);
        f.setBackgroundColor(0xFFF57C00);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        f.addView(text, new FrameLayout.LayoutParams(-1, -1));
        TextView x = new TextView(context);
        x.setText("×");
        x.setTextColor(Color.WHITE);
        x.setPadding(16, 8, 16, 8);
        x.setOnClickListener(close);
        f.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        f.setOnClickListener(click);
        return f;
    }

    /**
     * Runs r (posted) the first time v is on screen, i.e. attached to a window.
     */
    static void onShown(View v, Runnable r) {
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

    static void detach(View v) {
        if (v != null && v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
    }

    /**
     * Shows the plain ad in a dialog over the activity; its "×" (or any dismiss) closes it and runs
     * closed.
     */
    static Dialog dialog(Activity activity, View.OnClickListener click, Runnable closed) {
        Dialog d = new Dialog(activity);
        d.setContentView(view(activity, click, v -> d.dismiss()));
        d.setOnDismissListener(x -> closed.run());
        d.show();
        return d;
    }

    /**
     * Plays the simulated video in a dialog: shown at once, end after VIDEO_MS, then it closes
     * itself. Closing it earlier skips the rest.
     */
    static Dialog video(Activity activity, Runnable shown, View.OnClickListener click, Runnable end, Runnable close) {
        Dialog d = dialog(activity, click, close);
        post(shown);
        later(VIDEO_MS, () -> {
            if (d.isShowing()) {
                end.run();
                d.dismiss();
            }
        });
        return d;
    }
}
