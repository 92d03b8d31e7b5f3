/*
 * Shows a non-cancelable agreement dialog whose text links to the user agreement and privacy
 * policy. onCreate inflates the layout, blocks cancelling, then initView builds spannable text
 * with two clickable blue ranges and wires the left and right buttons. Every tap is forwarded to
 * the DialogListener given to setDialogListener: links report 1 or 2 through OtherClickListener,
 * and buttons call LeftClickListener or RightClickListener.
 */
package com.valtavik.voicerecord.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.interfases.DialogListener;

public class UserAgreementDialog extends Dialog {
    private TextView txt_content,txt_left, txt_right;
    /**
     * Stays null until setDialogListener is called; every handler checks it, so taps before then
     * do nothing.
     */
    DialogListener mDialogListener;


    public UserAgreementDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        setCanceledOnTouchOutside(false);
        // With both flags off, neither outside touches nor Back close the dialog, so closing is
        // left to the listener callbacks.
        setCancelable(false);
        initView();
    }

    private void initView() {
        txt_content = findViewById(R.id.txt_content);
        txt_left = findViewById(R.id.txt_left);
        txt_right = findViewById(R.id.txt_right);

        // 设置内容
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("我们非常重视您的隐私保护和个人信息保护，" +
                "特别提醒您在继续使用本应用前，" +
                "无比认真阅读手机录音宝《用户协议》与《隐私政策》" +
                "以了解我们在收集和使用您相关个人信息时的处理规则，并确保仅在同意上述政策时才继续使用。");
        // 46-51 ，52 是因为结束的下角标是算头不算尾
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mDialogListener != null) {
                    mDialogListener.OtherClickListener(1);
                }
            }
        }, 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_content.setText(s);
        // 46-51
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The bracketed privacy policy title starts at 53, right after 与 at 52, and ends before
        // 59.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mDialogListener != null) {
                    mDialogListener.OtherClickListener(2);
                }
            }
        }, 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_content.setText(s);
        // 53-59
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans get no taps; the setText after it shows
        // all four spans.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        txt_content.setText(s);

        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogListener != null){
                    mDialogListener.RightClickListener();
                }
            }
        });

        txt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogListener != null){
                    mDialogListener.LeftClickListener();
                }
            }
        });
    }

    public void setDialogListener(DialogListener dialogListener){
        this.mDialogListener = dialogListener;
    }
}
