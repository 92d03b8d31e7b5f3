// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by the Maven registry): supplies the app's own version dialog; its views with ids versionchecklib_version_dialog_commit /
// versionchecklib_version_dialog_cancel act as the confirm / cancel buttons.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
