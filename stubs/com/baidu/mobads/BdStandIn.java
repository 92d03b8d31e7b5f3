// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): shared bits of the stand-in
// ads: main-thread posts, the load check, the plain ad view, the ad dialog and the simulated video.
// Public only because the stand-in ads live in several Baidu packages; it is no part of the SDK
// surface the adapters use.
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class BdStandIn {
    public static final long VIDEO_MS = 3000, SPLASH_MS = 5000;

    private BdStandIn() {
    }

    public static void post(Runnable r) {
        later(0, r);
    }

    public static void later(long ms, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /**
     * Why the SDK refuses a request for this ad place, or null when it takes it.
     */
    public static String refusal(String adPlaceId) {
        return TextUtils.isEmpty(AdView.appSid) ? "app sid not set" : TextUtils.isEmpty(adPlaceId) ? "empty ad place id" : null;
    }

    /**
     * Makes f the plain ad: the word "Ad" on a coloured block; a click on it runs click and the
     * corner "×" runs close, each only when given.
     */
    public static <T extends FrameLayout> T fill(T f, View.OnClickListener click, View.OnClickListener close) {
        Context context = f.getContext();
        f.setBackgroundColor(0xFF3B5BDB);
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
        if (click != null) f.setOnClickListener(click);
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
     * itself. Closing it earlier (its "×") skips the rest.
     */
    public static Dialog video(Activity activity, Runnable shown, View.OnClickListener click, Runnable end, Runnable skip, Runnable close) {
        boolean[] ended = {false};
        Dialog d = dialog(activity, click, () -> {
            if (!ended[0] && skip != null) skip.run();
            close.run();
        });
        post(shown);
        later(VIDEO_MS, () -> {
            if (d.isShowing()) {
                ended[0] = true;
                end.run();
                d.dismiss();
            }
        });
        return d;
    }

    /**
     * Share (0..1) of the simulated video played since start (an uptimeMillis value).
     */
    public static float played(long start) {
        return Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) VIDEO_MS);
    }
}
