package cn.net.dalralor.mobius;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录广告视图上的按下/抬起坐标，用于点击监测的宏替换
 */
public class TouchTracker implements View.OnTouchListener {

    /**
     * View-relative pixels from getX/getY. They stay 0 until the first touch.
     */
    public float downX;
    public float downY;
    public float upX;
    public float upY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is compared unmasked, so only first-pointer down and up match. Moves, cancels
        // and extra pointers leave the values as they were.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
        }
        // 不消费事件，点击仍交给 OnClickListener
        return false;
    }
}
