/*
 * Binds a LoginActivity: fills its phone and password fields from the layout and routes clicks on
 * the login, register and SMS-login views to its one onClick method, which switches on the view
 * id. unbind clears only the two fields and leaves the three click listeners in place.
 */
package com.valtavik.voicerecord.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.voicerecord.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.txt_login, "method 'onClick'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main loop re-enables
    // it, which damps double taps on these buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sms_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edt_phone = null;
    target.edt_pwd = null;
  }
}
