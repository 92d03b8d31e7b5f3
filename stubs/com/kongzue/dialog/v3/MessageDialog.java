// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by the Maven registry):
// title + message + OK/cancel dialog built on androidx AlertDialog; a button calls its listener and
// dismisses the dialog unless the listener returns true.
package com.kongzue.dialog.v3;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.TextInfo;

public class MessageDialog extends BaseDialog {

    private final LinearLayout buttons;
    private final TextView title, message, ok, cancel;
    private OnDialogButtonClickListener okListener, cancelListener;

    private MessageDialog(AppCompatActivity activity, String titleText, String messageText, String okText, String cancelText) {
        float dp = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = text(root, titleText, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        message = text(root, messageText, 15);
        message.setPadding(0, pad / 2, 0, pad);
        buttons = new LinearLayout(activity);
        root.addView(buttons);
        ok = button(okText, pad, v -> click(okListener, v));
        cancel = button(cancelText, pad, v -> click(cancelListener, v));
        cancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        setButtonOrientation(LinearLayout.HORIZONTAL);
        showDialog(new AlertDialog.Builder(activity).setView(root).create());
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton, String cancelButton) {
        return new MessageDialog(activity, title, message, okButton, cancelButton);
    }

    private TextView text(LinearLayout parent, String s, int sp) {
        TextView tv = new TextView(parent.getContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        parent.addView(tv);
        return tv;
    }

    private TextView button(String s, int pad, View.OnClickListener l) {
        TextView tv = new TextView(buttons.getContext());
        tv.setText(s);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setOnClickListener(l);
        return tv;
    }

    private void click(OnDialogButtonClickListener listener, View v) {
        if (listener == null || !listener.onClick(this, v)) doDismiss();
    }

    /**
     * Only the font colour is applied here; the library's TextInfo also carries font size, gravity
     * and bold, and it applies those too.
     */
    private static void apply(TextView tv, TextInfo info) {
        if (info != null) tv.setTextColor(info.getFontColor());
    }

    public MessageDialog setTitleTextInfo(TextInfo info) {
        apply(title, info);
        return this;
    }

    public MessageDialog setMessageTextInfo(TextInfo info) {
        apply(message, info);
        return this;
    }

    public MessageDialog setButtonPositiveTextInfo(TextInfo info) {
        apply(ok, info);
        return this;
    }

    /** 0 = side by side (cancel left of OK), 1 = stacked (OK above cancel). */
    public MessageDialog setButtonOrientation(int orientation) {
        buttons.removeAllViews();
        buttons.setOrientation(orientation);
        boolean vertical = orientation == LinearLayout.VERTICAL;
        for (TextView b : vertical ? new TextView[]{ok, cancel} : new TextView[]{cancel, ok}) {
            LinearLayout.LayoutParams lp = vertical
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(4, 4, 4, 4);
            buttons.addView(b, lp);
        }
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOkButtonDrawable(int drawableResId) {
        ok.setBackgroundResource(drawableResId);
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }
}
