// Stand-in for XXPermissions (com.hjq.permissions, JitPack-only, not served by the Maven registry):
// the result callback of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the permissions are granted; {@code all} is true when none is missing. */
    void onGranted(List<String> permissions, boolean all);

    /** These permissions were refused; {@code never} is true when one of them was refused for good. */
    void onDenied(List<String> permissions, boolean never);
}
