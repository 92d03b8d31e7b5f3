// Stand-in for the Mob SMSSDK (cn.smssdk / com.mob): the vendor SDK is not served by any registry and sends real
// SMS through its own cloud. This plain stand-in makes a 6-digit code, logs it as if sent, and checks it on submit;
// results go to the registered EventHandlers on a background thread, as the app's handler expects.
package cn.smssdk;

public abstract class EventHandler {
    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR (data is then a Throwable). */
    public abstract void afterEvent(int event, int result, Object data);
}
