// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by the Maven registry): result of the version request, delivered on the main thread.
// onRequestVersionSuccess gets the response body and returns the dialog data (null = no update to offer).
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
