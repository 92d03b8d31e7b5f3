/*
 * Binds the views of an inflated layout to a Fragment1's fields and sends clicks to its OnClick.
 * bind looks up each required view by id through the Finder and casts it to the field's type where
 * needed. The title image and the record-start view each get a debouncing listener that calls
 * target.OnClick. unbind nulls the same five fields, but it leaves the click listeners on the
 * views.
 */
package com.valtavik.voicerecord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavik.voicerecord.R;

/**
 * bind must run before the target touches any of these fields; findRequiredView takes a
 * description string for each id, naming the field or method that needs the view.
 */
public class Fragment1$$ViewBinder<T extends Fragment1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // The empty field is declared as a plain View, so this view is stored without a castView step.
    target.empty = view;
    view = finder.findRequiredView(source, R.id.txt_empty, "field 'txt_empty'");
    target.txt_empty = finder.castView(view, R.id.txt_empty, "field 'txt_empty'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'title_right_img' and method 'OnClick'");
    target.title_right_img = finder.castView(view, R.id.title_right_img, "field 'title_right_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rel_start_record has no field on the target; only its click listener is installed.
    view = finder.findRequiredView(source, R.id.rel_start_record, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.empty = null;
    target.txt_empty = null;
    target.title_right_img = null;
  }
}
