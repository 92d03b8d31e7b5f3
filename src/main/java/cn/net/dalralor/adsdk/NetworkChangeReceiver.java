/*
 * Reads the current network type on each broadcast, tells HttpClient when it is not wifi, and logs
 * the new state.
 */
package cn.net.dalralor.adsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String net = JsonParser2.getNetworkType(context);
            // Calling equals on the constant means a null type also counts as non-wifi.
            if (!"wifi".equals(net)) {
                HttpClient.onNonWifiNetwork();
            }
            AdLog.log(3, NetworkChangeReceiver.class,
                    "Network State changed to " + net);
        } catch (Throwable err) {
            // Any Throwable is logged and swallowed, so the receiver does not throw.
            AdLog.log(0, NetworkChangeReceiver.class,
                    "Failed to handle network change", err);
        }
    }
}
