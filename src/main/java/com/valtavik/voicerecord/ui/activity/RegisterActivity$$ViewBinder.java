/*
 * Generated view binding for the register screen. bind finds each required view by id, casts it
 * into the activity's fields and attaches debounced click listeners. The send, register and
 * title_right views are all routed to the one onClick, which tells them apart by view id. unbind
 * nulls the five fields it set and leaves the click listeners on the views.
 */
package com.valtavik.voicerecord.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.valtavik.voicerecord.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // txt_send is both a stored field and a click source, so its description names both uses.
    view = finder.findRequiredView(source, R.id.txt_send, "field 'txt_send' and method 'onClick'");
    target.txt_send = finder.<TextView>castView(view, R.id.txt_send, "field 'txt_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.<MaterialEditText>castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_sms, "field 'edt_sms'");
    target.edt_sms = finder.<MaterialEditText>castView(view, R.id.edt_sms, "field 'edt_sms'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.<MaterialEditText>castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    // The register button is kept as a field because initView changes its text depending on the
    // mode.
    view = finder.findRequiredView(source, R.id.txt_register, "field 'txt_register' and method 'onClick'");
    target.txt_register = finder.<TextView>castView(view, R.id.txt_register, "field 'txt_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_right gets only a click listener and no field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txt_send = null;
    target.edt_phone = null;
    target.edt_sms = null;
    target.edt_pwd = null;
    target.txt_register = null;
  }
}
