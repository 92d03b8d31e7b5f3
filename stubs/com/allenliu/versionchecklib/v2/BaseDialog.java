// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by the Maven registry): a plain Dialog with the given theme showing the given layout.
package com.allenliu.versionchecklib.v2;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int style, int layout) {
        super(context, style);
        setContentView(layout);
    }
}
