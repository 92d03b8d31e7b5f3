package com.valtavik.voicerecord.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;

/**
 * 标记编辑框：标题是时间点，输入框是标记内容。确定时把内容写回标记并发出 ADD_MODIFY_MARK，
 * 再交给确定按钮的监听；另一个按钮只交给它自己的监听。右上角的关闭只关掉对话框。
 */
public class AddMarkDialog extends Dialog {

    public AddMarkDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String messageStr;
        private boolean showClose = true;
        private VoiceRecordTagBean bean;
        private Drawable leftButtonDrawable;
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

        public Builder isShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setVoiceRecordTagBean(VoiceRecordTagBean bean) {
            this.bean = bean;
            return this;
        }

        public Builder setLeftButtonDrawable(Drawable drawable) {
            this.leftButtonDrawable = drawable;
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

        public AddMarkDialog create() {
            final AddMarkDialog dialog = new AddMarkDialog(context);
            dialog.setContentView(R.layout.dialog_add_mark);
            ((TextView) dialog.findViewById(R.id.txt_title)).setText(title);
            final EditText edtContent = dialog.findViewById(R.id.edt_content);
            edtContent.setText(messageStr);
            edtContent.setSelection(edtContent.length());
            View close = dialog.findViewById(R.id.txt_close);
            close.setVisibility(showClose ? View.VISIBLE : View.GONE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (leftButtonDrawable != null) {
                dialog.findViewById(R.id.txt_left).setBackground(leftButtonDrawable);
            }
            CancelOrSubmitDialog.bindButton(dialog, R.id.txt_right, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (bean != null) {
                        bean.setContentStr(edtContent.getText().toString());
                        RxBus.getDefault().post(RxCodeConstants.ADD_MODIFY_MARK, bean);
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(d, which);
                    }
                }
            }, BUTTON_POSITIVE);
            CancelOrSubmitDialog.bindButton(dialog, R.id.txt_left, negativeText, negativeListener, BUTTON_NEGATIVE);
            return dialog;
        }
    }
}
