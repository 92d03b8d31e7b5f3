// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): a self-rendered feed ad. The plain ad has the title "Ad" and no
// images; the host draws it, the container on screen is the show, a tap on a registered view the click.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class TTFeedAd implements TTNativeAd {

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "";
    }

    public String getSource() {
        return "";
    }

    /**
     * 3: large image.
     */
    public int getImageMode() {
        return 3;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeAd.AdInteractionListener listener) {
        PlainAd.onShown(container, () -> listener.onAdShow(this));
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
    }
}
