package com.valtavik.voicerecord.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.valtavik.voicerecord.R;

/**
 * 通用提示框：标题、内容和两个按钮（右侧确定，左侧取消）。按钮的监听收到对话框本身，由调用方自行 dismiss；
 * 没有设置的按钮不显示。
 */
public class CancelOrSubmitDialog extends Dialog {

    public CancelOrSubmitDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String messageStr;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageStr(String messageStr) {
            this.messageStr = messageStr;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Dialog create() {
            final CancelOrSubmitDialog dialog = new CancelOrSubmitDialog(context);
            dialog.setContentView(R.layout.dialog_cancel_or_submit);
            ((TextView) dialog.findViewById(R.id.txt_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.txt_content)).setText(messageStr);
            bindButton(dialog, R.id.txt_right, positiveText, positiveListener, BUTTON_POSITIVE);
            bindButton(dialog, R.id.txt_left, negativeText, negativeListener, BUTTON_NEGATIVE);
            return dialog;
        }
    }

    /**
     * 对话框按钮：没有文字时隐藏；点击时把对话框和 which 交给监听。本包的其它对话框也用它。
     */
    static void bindButton(final Dialog dialog, int buttonId, String text,
                           final DialogInterface.OnClickListener listener, final int which) {
        TextView button = dialog.findViewById(buttonId);
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
    }
}
