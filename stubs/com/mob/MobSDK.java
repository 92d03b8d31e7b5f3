// Stand-in for the Mob SMSSDK (cn.smssdk / com.mob): the vendor SDK is not served by any registry and sends real
// SMS through its own cloud. This plain stand-in makes a 6-digit code, logs it as if sent, and checks it on submit;
// results go to the registered EventHandlers on a background thread, as the app's handler expects.
package com.mob;

/** The user's answer to the privacy policy. The stand-in sends and collects nothing, so there is nothing to hold back. */
public class MobSDK {
    public interface GrantResultCallback {
        void onComplete(boolean granted);
    }

    public static void submitPolicyGrantResult(boolean granted, GrantResultCallback callback) {
        if (callback != null) {
            callback.onComplete(granted);
        }
    }
}
