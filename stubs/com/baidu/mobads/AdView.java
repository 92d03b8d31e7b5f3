// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): a banner view; setAppSid records the app id,
// which marks the SDK initialised. Once the view is on screen it loads: the plain ad is ready and
// shows (or the load fails); a click on it is the click, its "×" the close.
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.PlainAd;

public class AdView extends FrameLayout {
    static String appSid;
    private final String adPlaceId;
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        PlainAd.onShown(this, this::load);
    }

    public static void setAppSid(Context context, String appSid) {
        AdView.appSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void load() {
        String refusal = BdStandIn.refusal(adPlaceId);
        if (refusal != null) {
            listener.onAdFailed(refusal);
            return;
        }
        BdStandIn.AD.fill(this, v -> listener.onAdClick(new JSONObject()), v -> listener.onAdClose(new JSONObject()));
        listener.onAdReady(this);
        listener.onAdShow(new JSONObject());
    }

    public void destroy() {
        removeAllViews();
    }
}
