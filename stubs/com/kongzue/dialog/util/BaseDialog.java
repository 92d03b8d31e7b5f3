// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by the Maven registry):
// base of the library's dialogs, wrapping an androidx AlertDialog; unload() dismisses every open one.
package com.kongzue.dialog.util;

import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog {

    private static final List<BaseDialog> sShowing = new ArrayList<>();

    protected AlertDialog dialog;

    protected void showDialog(AlertDialog dialog) {
        this.dialog = dialog;
        dialog.setOnDismissListener(d -> sShowing.remove(this));
        sShowing.add(this);
        dialog.show();
        if (DialogSettings.style == DialogSettings.STYLE.STYLE_MIUI && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    protected void doDismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** Dismisses all dialogs still open and drops the references to them. */
    public static void unload() {
        for (BaseDialog d : new ArrayList<>(sShowing)) d.doDismiss();
        sShowing.clear();
    }
}
