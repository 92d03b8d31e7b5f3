// Stand-in for the Tencent GDT ad SDK (com.qq.e): shared bits of the stand-in ads: main-thread posts, the load check,
// the plain ad view, the ad dialog and the simulated video. Public only because the stand-in ads
// live in several com.qq.e packages; it is no part of the SDK surface the adapters use.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtStandIn {
    public static final long VIDEO_MS = 3000, SPLASH_MS = 5000, EXPIRE_MS = 30 * 60 * 1000;

    private GdtStandIn() {
    }

    public static void post(Runnable r) {
        later(0, r);
    }

    public static void later(long ms, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /**
     * The error the SDK answers a request with, or null when it takes it.
     */
    public static AdError refusal(String posId) {
        return !GDTAdSdk.isInitSuccess() ? new AdError(2, "SDK not initialized")
                : TextUtils.isEmpty(posId) ? new AdError(1, "empty posId") : null;
    }

    /**
     * Makes f the plain ad: the word "Ad" on a coloured block; a click on it runs click, the corner
     * "×" (only when close is given) runs close.
     */
    public static <T extends FrameLayout> T fill(T f, View.OnClickListener click, View.OnClickListener close) {
        Context context = f.getContext();
        f.setBackgroundColor(0xFF2F9E6E);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        f.addView(text, new FrameLayout.LayoutParams(-1, -1));
        if (close != null) {
            TextView x = new TextView(context);
            x.setText("×");
            x.setTextColor(Color.WHITE);
            x.setPadding(16, 8, 16, 8);
            x.setOnClickListener(close);
            f.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        f.setOnClickListener(click);
        return f;
    }

    public static FrameLayout view(Context context, View.OnClickListener click, View.OnClickListener close) {
        return fill(new FrameLayout(context), click, close);
    }

    /**
     * Runs r (posted) the first time v is on screen, i.e. attached to a window.
     */
    public static void onShown(View v, Runnable r) {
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

    /**
     * Shows the plain ad in a dialog over the activity; its "×" (or any dismiss) closes it and runs
     * closed.
     */
    public static Dialog dialog(Activity activity, View.OnClickListener click, Runnable closed) {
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
    public static Dialog video(Activity activity, Runnable shown, View.OnClickListener click, Runnable end, Runnable close) {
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
