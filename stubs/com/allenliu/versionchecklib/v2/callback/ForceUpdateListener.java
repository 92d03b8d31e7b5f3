// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by the Maven registry): called when a forced update's version dialog is cancelled.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
