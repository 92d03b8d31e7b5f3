/*
 * Registers the app id with the Baidu ad library; PLATFORM tags Baidu failures sent to load
 * listeners.
 */
package cn.net.dalralor.adsdk.baidu.adapter;

import android.content.Context;

import com.baidu.mobads.AdView;

public class AggrBdSdk {

    public static final String PLATFORM = "bd";


    public static void init(Context context, final String appId) {
        AdView.setAppSid(context, appId);
    }
}
