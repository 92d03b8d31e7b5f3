/*
 * Connects a detail screen's view fields and click handling to its inflated layout. bind looks up
 * each required view by resource id in the given source, casts it to the field's declared type and
 * stores it on the target. It then attaches debouncing click listeners to four views, all of which
 * forward to the target's single onClick. unbind clears the same ten fields so the target no
 * longer holds those views.
 */
package com.valtavik.voicerecord.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavik.voicerecord.R;

public class VoiceRecordDetailActivity$$ViewBinder<T extends VoiceRecordDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView call fails when its id is absent from source. The quoted string names
     * the field or method for that failure's message. castView converts the found view to the type
     * the assignment expects.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // 获取到约束该注解绑定的View, 第二个参数就是注解约束的View id
        target.img_start_pause = finder.castView(finder.findRequiredView(source, R.id.img_start_pause, "field 'img_start_pause'"), R.id.img_start_pause, "field 'img_start_pause'");

        target.txt_start_time = finder.castView(finder.findRequiredView(source, R.id.txt_start_time, "field 'txt_start_time'"), R.id.txt_start_time, "field 'txt_start_time'");
        target.txt_end_time = finder.castView(finder.findRequiredView(source, R.id.txt_end_time, "field 'txt_end_time'"), R.id.txt_end_time, "field 'txt_end_time'");
        target.txt_voice_size = finder.castView(finder.findRequiredView(source, R.id.txt_voice_size, "field 'txt_voice_size'"), R.id.txt_voice_size, "field 'txt_voice_size'");
        target.txt_speed = finder.castView(finder.findRequiredView(source, R.id.txt_speed, "field 'txt_speed'"), R.id.txt_speed, "field 'txt_speed'");
        target.com_voice_time = finder.castView(finder.findRequiredView(source, R.id.com_voice_time, "field 'com_voice_time'"), R.id.com_voice_time, "field 'com_voice_time'");
        target.sb_bar = finder.castView(finder.findRequiredView(source, R.id.sb_bar, "field 'sb_bar'"), R.id.sb_bar, "field 'sb_bar'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        // empty is declared as a plain View, so it is stored without a cast.
        target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        // 点击事件的绑定
        ((View) finder.findRequiredView(source, R.id.title_right_img, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All four listeners call the same method, so the target tells the views apart by
                // their id inside onClick.
                target.onClick(view);
            }
        });
        // 点击事件的绑定
        ((View) finder.findRequiredView(source, R.id.img_start_pause, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // 点击事件的绑定
        ((View) finder.findRequiredView(source, R.id.rel_speed, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // 点击事件的绑定
        ((View) finder.findRequiredView(source, R.id.rel_mark, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.img_start_pause = null;
        target.txt_start_time = null;
        target.txt_end_time = null;
        target.txt_voice_size = null;
        target.txt_speed = null;
        target.com_voice_time = null;
        target.sb_bar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.empty = null;
    }
}
