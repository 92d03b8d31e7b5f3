// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): shared bits of the stand-in ads: main-thread posts, the load
// check, the plain ad view and the simulated video.
package com.bytedance.sdk.openadsdk;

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

final class TTStandIn {
    static final int REFUSED = 1;
    static final long VIDEO_MS = 3000, SPLASH_MS = 5000;

    static void post(Runnable r) {
        later(0, r);
    }

    static void later(long ms, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /**
     * Posts the error and returns true when the SDK would refuse this request.
     */
    static boolean refused(AdSlot slot, BiConsumer<Integer, String> onError) {
        String msg = TTAdSdk.config == null || TextUtils.isEmpty(TTAdSdk.config.appId) ? "sdk not initialised"
                : TextUtils.isEmpty(slot.codeId) ? "empty code id" : null;
        if (msg != null) post(() -> onError.accept(REFUSED, msg));
        return msg != null;
    }

    /**
     * The plain ad: the word "Ad" on a coloured block; a click on it runs click, the corner "×"
     * (only when close is given) runs close.
     */
    static FrameLayout view(Context context, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout f = new FrameLayout(context);
        f.setBackgroundColor(0xFF3F7FBF);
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
     * Plays the simulated video in a dialog over the activity: shown at once, end after VIDEO_MS,
     * then it closes itself. Closing it earlier (its "×") skips the rest.
     */
    static void video(Activity activity, Runnable shown, View.OnClickListener click, Runnable end, Runnable skip, Runnable close) {
        boolean[] ended = {false};
        Dialog d = new Dialog(activity);
        d.setContentView(view(activity, click, v -> d.dismiss()));
        d.setOnDismissListener(x -> {
            if (!ended[0] && skip != null) skip.run();
            close.run();
        });
        d.show();
        post(shown);
        later(VIDEO_MS, () -> {
            if (d.isShowing()) {
                ended[0] = true;
                end.run();
                d.dismiss();
            }
        });
    }
}
