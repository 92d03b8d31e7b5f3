/*
 * Connects a Fragment4's inflated layout to its fields and sends clicks on its rows to the
 * fragment's single onClick(View) method, following ButterKnife's binder contract. bind looks up
 * each id in source through the Finder and casts the view into the matching field. For clickable
 * ids it also attaches a debouncing listener that forwards to target.onClick. unbind nulls the
 * fields bind assigned, so bind has to run before the fragment touches any of them.
 */
package com.valtavik.voicerecord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.voicerecord.R;

/**
 * The bound type is generic over subclasses of Fragment4, so the same binder can fill the fields
 * of any subclass instance.
 */
public class Fragment4$$ViewBinder<T extends Fragment4> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying this description when the layout has no such
    // id, so a renamed or removed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.txt_user, "field 'txt_user'");
    target.txt_user = finder.castView(view, R.id.txt_user, "field 'txt_user'");
    view = finder.findRequiredView(source, R.id.img_vip, "field 'img_vip'");
    target.img_vip = finder.castView(view, R.id.img_vip, "field 'img_vip'");
    view = finder.findRequiredView(source, R.id.txt_score, "field 'txt_score'");
    target.txt_score = finder.castView(view, R.id.txt_score, "field 'txt_score'");
    // The local view serves both purposes: it is cast into the field and then given the click
    // listener, so one lookup covers both.
    view = finder.findRequiredView(source, R.id.img_refresh, "field 'img_refresh' and method 'onClick'");
    target.img_refresh = finder.castView(view, R.id.img_refresh, "field 'img_refresh'");
    // ButterKnife's debouncing listener drops further clicks on any such listener until the main
    // thread runs its pending reset, which blocks double taps from starting two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_tingxie, "field 'lin_tingxie' and method 'onClick'");
    target.lin_tingxie = finder.castView(view, R.id.lin_tingxie, "field 'lin_tingxie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_ocr, "field 'lin_ocr' and method 'onClick'");
    target.lin_ocr = finder.castView(view, R.id.lin_ocr, "field 'lin_ocr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Ids described only as "method 'onClick'" have no field; the view is looked up just so a
    // listener can be attached.
    view = finder.findRequiredView(source, R.id.lin_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_user, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loginout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_provicy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_user_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_voice_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_about_me, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields set in bind are cleared; the listeners stay on the views.
    target.txt_user = null;
    target.img_vip = null;
    target.txt_score = null;
    target.img_refresh = null;
    target.lin_tingxie = null;
    target.lin_ocr = null;
  }
}
