package com.valtavik.voicerecord.widget.voiceline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形线：动画进行时画一条不断移动的正弦线，停止时画一条直线，清除后什么都不画。
 * startAnim/onPause/onResume/clearDraw/release 供录音页使用，resume/stop 供听写页使用。
 */
public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean animating;
    private boolean paused;
    private boolean cleared = true;
    private float phase;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#fc6360"));
    }

    /** 开始动画 */
    public void startAnim() {
        animating = true;
        cleared = false;
        invalidate();
    }

    /** 暂停绘制（保留当前的线） */
    public void onPause() {
        paused = true;
    }

    /** 恢复绘制 */
    public void onResume() {
        paused = false;
        invalidate();
    }

    /** 清除画面，直到下次 startAnim */
    public void clearDraw() {
        animating = false;
        cleared = true;
        invalidate();
    }

    /** 停止动画，不再绘制 */
    public void release() {
        animating = false;
        paused = true;
    }

    /** 开始（或继续）动画 */
    public void resume() {
        paused = false;
        startAnim();
    }

    /** 停止动画，画成直线 */
    public void stop() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cleared) {
            return;
        }
        int w = getWidth();
        float mid = getHeight() / 2f;
        boolean moving = animating && !paused;
        float amplitude = animating ? mid * (0.5f + 0.3f * (float) Math.sin(phase / 3)) : 0;
        path.reset();
        path.moveTo(0, mid);
        for (int x = 0; x <= w; x += 4) {
            double t = (double) x / w;
            // 两端收窄的正弦线
            float y = mid + (float) (amplitude * Math.sin(Math.PI * t) * Math.sin(4 * Math.PI * t + phase));
            path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
        if (moving) {
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
