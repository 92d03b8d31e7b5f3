// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.HwAds): initialisation records the application
// context; loads made before it fail.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
        StandIn.context = context.getApplicationContext();
    }
}
