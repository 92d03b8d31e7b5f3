/*
 * Binds the settings screen's views to fields on a VoiceSettingActivity and wires its selectable
 * rows to that activity's onClick. bind looks up every view by id in the source, casts it to the
 * field's type and stores it on the target. Each of the nine rows also gets a debouncing listener
 * that forwards the tapped view to target.onClick, which then switches on the view id. unbind
 * clears the same twenty fields that bind set.
 */
package com.valtavik.voicerecord.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.voicerecord.R;

/**
 * Typed on T so the same binder can fill a subclass of VoiceSettingActivity; it only touches the
 * package-visible fields and the public onClick.
 */
public class VoiceSettingActivity$$ViewBinder<T extends VoiceSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per layout; the view ids must exist in the source or the first missing one aborts
   * binding, leaving later fields unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // change that drops a row fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.lin_geshi_1, "field 'lin_geshi_1' and method 'onClick'");
    target.lin_geshi_1 = finder.castView(view, R.id.lin_geshi_1, "field 'lin_geshi_1'");
    // The Butter Knife debouncing listener ignores further clicks until the main thread has run
    // its posted re-enable, so a fast double tap on any bound row reaches onClick only once; every
    // row shares the one onClick, which tells rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_geshi_2, "field 'lin_geshi_2' and method 'onClick'");
    target.lin_geshi_2 = finder.castView(view, R.id.lin_geshi_2, "field 'lin_geshi_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tick images have no listener; they are only read and restyled by the activity, which
    // uses their background as the selected state.
    target.img_geshi_1 = finder.castView(finder.findRequiredView(source, R.id.img_geshi_1, "field 'img_geshi_1'"), R.id.img_geshi_1, "field 'img_geshi_1'");
    target.img_geshi_2 = finder.castView(finder.findRequiredView(source, R.id.img_geshi_2, "field 'img_geshi_2'"), R.id.img_geshi_2, "field 'img_geshi_2'");
    view = finder.findRequiredView(source, R.id.lin_zhiliang_1, "field 'lin_zhiliang_1' and method 'onClick'");
    target.lin_zhiliang_1 = finder.castView(view, R.id.lin_zhiliang_1, "field 'lin_zhiliang_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_zhiliang_2, "field 'lin_zhiliang_2' and method 'onClick'");
    target.lin_zhiliang_2 = finder.castView(view, R.id.lin_zhiliang_2, "field 'lin_zhiliang_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_zhiliang_3, "field 'lin_zhiliang_3' and method 'onClick'");
    target.lin_zhiliang_3 = finder.castView(view, R.id.lin_zhiliang_3, "field 'lin_zhiliang_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_zhiliang_1 = finder.castView(finder.findRequiredView(source, R.id.img_zhiliang_1, "field 'img_zhiliang_1'"), R.id.img_zhiliang_1, "field 'img_zhiliang_1'");
    target.img_zhiliang_2 = finder.castView(finder.findRequiredView(source, R.id.img_zhiliang_2, "field 'img_zhiliang_2'"), R.id.img_zhiliang_2, "field 'img_zhiliang_2'");
    target.img_zhiliang_3 = finder.castView(finder.findRequiredView(source, R.id.img_zhiliang_3, "field 'img_zhiliang_3'"), R.id.img_zhiliang_3, "field 'img_zhiliang_3'");
    view = finder.findRequiredView(source, R.id.lin_weikuan_1, "field 'lin_weikuan_1' and method 'onClick'");
    target.lin_weikuan_1 = finder.castView(view, R.id.lin_weikuan_1, "field 'lin_weikuan_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_weikuan_2, "field 'lin_weikuan_2' and method 'onClick'");
    target.lin_weikuan_2 = finder.castView(view, R.id.lin_weikuan_2, "field 'lin_weikuan_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_weikuan_1 = finder.castView(finder.findRequiredView(source, R.id.img_weikuan_1, "field 'img_weikuan_1'"), R.id.img_weikuan_1, "field 'img_weikuan_1'");
    target.img_weikuan_2 = finder.castView(finder.findRequiredView(source, R.id.img_weikuan_2, "field 'img_weikuan_2'"), R.id.img_weikuan_2, "field 'img_weikuan_2'");
    view = finder.findRequiredView(source, R.id.lin_directory_1, "field 'lin_directory_1' and method 'onClick'");
    target.lin_directory_1 = finder.castView(view, R.id.lin_directory_1, "field 'lin_directory_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_directory_2, "field 'lin_directory_2' and method 'onClick'");
    target.lin_directory_2 = finder.castView(view, R.id.lin_directory_2, "field 'lin_directory_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_directory_1 = finder.castView(finder.findRequiredView(source, R.id.img_directory_1, "field 'img_directory_1'"), R.id.img_directory_1, "field 'img_directory_1'");
    target.img_directory_2 = finder.castView(finder.findRequiredView(source, R.id.img_directory_2, "field 'img_directory_2'"), R.id.img_directory_2, "field 'img_directory_2'");
    // img_vip and txt_public_path are display-only: initView sets the icon's visibility and the
    // path text once.
    target.img_vip = finder.castView(finder.findRequiredView(source, R.id.img_vip, "field 'img_vip'"), R.id.img_vip, "field 'img_vip'");
    target.txt_public_path = finder.castView(finder.findRequiredView(source, R.id.txt_public_path, "field 'txt_public_path'"), R.id.txt_public_path, "field 'txt_public_path'");
  }

  /**
   * Nulls every field bind assigned so the activity stops holding view references; the click
   * listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.lin_geshi_1 = null;
    target.lin_geshi_2 = null;
    target.img_geshi_1 = null;
    target.img_geshi_2 = null;
    target.lin_zhiliang_1 = null;
    target.lin_zhiliang_2 = null;
    target.lin_zhiliang_3 = null;
    target.img_zhiliang_1 = null;
    target.img_zhiliang_2 = null;
    target.img_zhiliang_3 = null;
    target.lin_weikuan_1 = null;
    target.lin_weikuan_2 = null;
    target.img_weikuan_1 = null;
    target.img_weikuan_2 = null;
    target.lin_directory_1 = null;
    target.lin_directory_2 = null;
    target.img_directory_1 = null;
    target.img_directory_2 = null;
    target.img_vip = null;
    target.txt_public_path = null;
  }
}
