/*
 * Connects the activity's view fields and click handling to its inflated layout. bind looks up
 * each required view by resource ID, casts it to the field's type and assigns it. It then attaches
 * a debouncing click listener to six views, and every one of them forwards to the activity's
 * single onClick method. unbind nulls the seven view fields so the activity no longer holds them.
 */
package com.valtavik.voicerecord.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.widget.voiceline.WaveLineView;

/**
 * Generic over T, so the same binder serves the activity and any subclass of it that keeps these
 * fields.
 */
public class VoiceRecord2Activity$$ViewBinder<T extends VoiceRecord2Activity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the ID is absent from source, so
        // each field is non-null once bind returns. castView reports a wrong view type using the
        // same description.
        target.audioView2 = (WaveLineView) finder.castView((View) finder.findRequiredView(source, R.id.audioView2, "field 'audioView2'"), R.id.audioView2, "field 'audioView2'");
        target.com_voice_time = (Chronometer) finder.castView((View) finder.findRequiredView(source, R.id.com_voice_time, "field 'com_voice_time'"), R.id.com_voice_time, "field 'com_voice_time'");
        target.img_start_pause = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_start_pause, "field 'img_start_pause'"), R.id.img_start_pause, "field 'img_start_pause'");
        target.txt_start_pause = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_start_pause, "field 'txt_start_pause'"), R.id.txt_start_pause, "field 'txt_start_pause'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        // empty is declared as a plain View, so it is assigned without a castView step.
        target.empty = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        ((View) finder.findRequiredView(source, 2131297033, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rel_cancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, 2131296925, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rel_ok, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.lin_time_line, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.title_right, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the seven view fields are cleared here; the click listeners set in bind stay on their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.audioView2 = null;
        target.com_voice_time = null;
        target.img_start_pause = null;
        target.txt_start_pause = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.empty = null;
    }

}
