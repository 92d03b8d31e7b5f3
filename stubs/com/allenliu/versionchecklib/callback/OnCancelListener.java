// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by the Maven registry): called when the user cancels the version dialog, the download or the retry after a failed download.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
