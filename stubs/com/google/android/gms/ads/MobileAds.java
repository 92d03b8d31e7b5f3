// Stand-in for the Google AdMob SDK (com.google.android.gms.ads.MobileAds): initialisation records the
// application context; loads made before it fail.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
        StandIn.context = context.getApplicationContext();
    }
}
