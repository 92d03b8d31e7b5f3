// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): the SDK's view for a feed ad; it shows the
// plain ad of the response it is given. Clicks are left to the host (NativeResponse.handleClick).
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.BdStandIn;

public class FeedNativeView extends FrameLayout {

    public FeedNativeView(Context context) {
        super(context);
    }

    /**
     * The response is ignored: every response shows the same plain ad, unlike the SDK, which shows
     * the given ad.
     */
    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        BdStandIn.AD.fill(this, null, null);
    }
}
