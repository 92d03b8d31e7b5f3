package com.valtavik.voicerecord.util;

import android.view.Gravity;
import android.widget.Toast;

import com.valtavik.voicerecord.MyApplication;

/**
 * Toasts shown with the application context, so they outlive the screen that raised them.
 */
public class ToastUtil {

    private static void show(String msg, int duration, int gravity) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), msg, duration);
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showShortToastCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, 0);
    }

    public static void showLongToastCenter(String msg) {
        show(msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public static void showLongToastTop(String msg) {
        show(msg, Toast.LENGTH_LONG, Gravity.TOP);
    }
}
