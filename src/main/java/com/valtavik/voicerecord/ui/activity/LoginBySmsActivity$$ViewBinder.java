/*
 * Generated view binding for the SMS login screen. bind looks up each required view by id, casts
 * it and stores it in the activity's fields. It also sends clicks on the send and login views to
 * the activity's single onClick. unbind clears only the stored fields.
 */
package com.valtavik.voicerecord.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.valtavik.voicerecord.R;

public class LoginBySmsActivity$$ViewBinder<T extends LoginBySmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries the description string if the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.<MaterialEditText>castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_sms, "field 'edt_sms'");
    target.edt_sms = finder.<MaterialEditText>castView(view, R.id.edt_sms, "field 'edt_sms'");
    // The same view serves as both the txt_send field and a click source, so its description names
    // both uses.
    view = finder.findRequiredView(source, R.id.txt_send, "field 'txt_send' and method 'onClick'");
    target.txt_send = finder.<TextView>castView(view, R.id.txt_send, "field 'txt_send'");
    // DebouncingOnClickListener drops rapid repeat clicks before they are forwarded to onClick,
    // which then tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_login is only a click source, so no field is assigned and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.txt_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_phone = null;
    target.edt_sms = null;
    target.txt_send = null;
  }
}
