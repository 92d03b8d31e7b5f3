package cn.net.dalralor.adsdk;

import android.content.Context;
import android.text.TextUtils;

import cn.net.dalralor.mobius.ad.NxAdApi;

/**
 * No OAID provider library is bundled, so the OAID is the one the app set earlier
 * (NxAdSDK.setOaid, kept by IdManager); at start it is handed to the mobius network again.
 */
public class OaidHelper {

    public static void initOaid(Context context) {
        DeviceIds ids = IdManager.getInstance().getDeviceIds();
        // Nothing is set when no ids are stored or the OAID is empty, so a blank id never reaches
        // the network.
        if (ids != null && !TextUtils.isEmpty(ids.getOaid())) {
            NxAdApi.setOaid(ids.getOaid());
        }
    }
}
