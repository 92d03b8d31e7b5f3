// Stand-in for the Mango TV ad SDK (com.mgtv.adsdk): a loaded template ad; render puts the plain ad with a
// close control into it.
package com.mgtv.adsdk;

import android.content.Context;
import android.widget.FrameLayout;

public class MgExpressView extends FrameLayout {
    MgExpressView(Context context) {
        super(context);
    }

    public void render(MgAdListener listener) {
        removeAllViews();
        addView(MgAdSdk.closable(getContext(), listener, "×"));
    }

    public void destroy() {
        removeAllViews();
    }
}
