/*
 * Connects WorkerActivity's layout to its code. worker_start and worker_cancel are both looked up
 * as required views and sent to the activity's OnClick through debouncing listeners. Only
 * worker_start is also stored in a field. unbind clears that field, while the click listeners stay
 * attached to the views.
 */
package com.valtavik.voicerecord.myreceiver;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.voicerecord.R;

public class WorkerActivity$$ViewBinder<T extends WorkerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.worker_start, "field 'worker_start' and method 'OnClick'");
    target.worker_start = finder.castView(view, R.id.worker_start, "field 'worker_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.worker_cancel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.worker_start = null;
  }
}
