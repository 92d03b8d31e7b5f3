/*
 * Connects MainActivity's four navigation buttons: bind finds each required view in the source,
 * casts it into the matching NB field and forwards its clicks through a debouncing listener to the
 * activity's onClick. Unbind nulls those same fields.
 */
package com.valtavik.voicerecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends com.valtavik.voicerecord.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("UnnecessaryLocalVariable")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the given description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.NB1, "field 'NB1' and method 'onClick'");
    target.NB1 = finder.castView(view, R.id.NB1, "field 'NB1'");
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.NB2, "field 'NB2' and method 'onClick'");
    target.NB2 = finder.castView(view, R.id.NB2, "field 'NB2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.NB3, "field 'NB3' and method 'onClick'");
    target.NB3 = finder.castView(view, R.id.NB3, "field 'NB3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.NB4, "field 'NB4' and method 'onClick'");
    target.NB4 = finder.castView(view, R.id.NB4, "field 'NB4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @SuppressWarnings("UnnecessaryLocalVariable")
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.NB1 = null;
    target.NB2 = null;
    target.NB3 = null;
    target.NB4 = null;
  }
}
