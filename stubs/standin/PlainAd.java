// Shared code of the ad-network stand-ins under stubs/ (no SDK class): main-thread answers, the plain ad (a network's
// word in white on its colour, with a close control), its on-screen hook, the ad dialog, the simulated video and the
// full-screen ad. An instance is one network's look; what a network has of its own stays in its own package.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class PlainAd {
    public static final long VIDEO_MS = 3000, SPLASH_MS = 5000;
    private final String word;
    private final int colour;

    public PlainAd(String word, int colour) {
        this.word = word;
        this.colour = colour;
    }

    public static void post(Runnable r) {
        later(0, r);
    }

    public static void later(long ms, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /**
     * Answers a request on the main thread: failed with error, or loaded when error is null.
     */
    public static <E> void answer(E error, Runnable loaded, Consumer<E> failed) {
        post(() -> {
            if (error == null) loaded.run();
            else failed.accept(error);
        });
    }

    /**
     * Posts onError(code, msg) and returns true when there is a refusal msg.
     */
    public static boolean refused(int code, String msg, BiConsumer<Integer, String> onError) {
        if (msg != null) post(() -> onError.accept(code, msg));
        return msg != null;
    }

    /**
     * The word alone on the colour; onShow runs once it is on screen, onClick (may be null) on each click.
     */
    public TextView word(Context context, Runnable onShow, Runnable onClick) {
        TextView v = text(context, word);
        v.setBackgroundColor(colour);
        v.setGravity(Gravity.CENTER);
        onShown(v, onShow);
        if (onClick != null) v.setOnClickListener(x -> onClick.run());
        return v;
    }

    /**
     * Makes f the plain ad: the word on the colour; a click on it runs click and the corner "×" runs
     * close, each only when given.
     */
    public <T extends FrameLayout> T fill(T f, View.OnClickListener click, View.OnClickListener close) {
        Context context = f.getContext();
        f.setBackgroundColor(colour);
        TextView text = text(context, word);
        text.setGravity(Gravity.CENTER);
        f.addView(text, new FrameLayout.LayoutParams(-1, -1));
        if (close != null) f.addView(close(context, "×", 16, close), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        if (click != null) f.setOnClickListener(click);
        return f;
    }

    public FrameLayout view(Context context, View.OnClickListener click, View.OnClickListener close) {
        return fill(new FrameLayout(context), click, close);
    }

    /**
     * Shows the plain ad in a dialog over the activity; its "×" (or any dismiss) closes it and runs
     * closed.
     */
    public Dialog dialog(Activity activity, View.OnClickListener click, Runnable closed) {
        Dialog d = new Dialog(activity);
        d.setContentView(view(activity, click, v -> d.dismiss()));
        d.setOnDismissListener(x -> closed.run());
        d.show();
        return d;
    }

    /**
     * Plays the simulated video in a dialog: shown at once, end after VIDEO_MS, then it closes
     * itself. Closing it earlier (its "×") runs skip (when given) before close.
     */
    public Dialog video(Activity activity, Runnable shown, View.OnClickListener click, Runnable end, Runnable skip, Runnable close) {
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
     * Shows the word full-screen over the activity's content, under a "×" that closes it.
     */
    public void showFull(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
        activity.addContentView(closable(activity, word(activity, onShow, onClick), "×", onClose), new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * content under a close control; the control removes the frame from its parent, then runs onClose.
     */
    public static FrameLayout closable(Context context, View content, String closeText, Runnable onClose) {
        FrameLayout f = new FrameLayout(context);
        f.addView(content, new FrameLayout.LayoutParams(-1, -1));
        f.addView(close(context, closeText, 24, x -> {
            if (f.getParent() == null) return;
            detach(f);
            onClose.run();
        }), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return f;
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

    public static void detach(View v) {
        if (v != null && v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
    }

    private static TextView text(Context context, String s) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        return t;
    }

    private static TextView close(Context context, String s, int padding, View.OnClickListener onClick) {
        TextView x = text(context, s);
        x.setPadding(padding, 8, padding, 8);
        x.setOnClickListener(onClick);
        return x;
    }
}
