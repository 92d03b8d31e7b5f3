// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by the Maven registry): called when the user confirms the update in the version dialog, before the download starts.
package com.allenliu.versionchecklib.callback;

public interface CommitClickListener {
    void onCommitClick();
}
