// Stand-in for the Smaato SDK (com.smaato.sdk.core.SmaatoSdk): initialisation records the publisher id;
// loads made before it fail.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    public static void init(Application application, String publisherId) {
        StandIn.publisherId = publisherId;
    }
}
