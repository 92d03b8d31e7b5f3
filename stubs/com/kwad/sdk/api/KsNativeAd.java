// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a self-rendered ad. The plain ad is a single-image ad with the text "Ad",
// no image and no video; the host draws it, the container on screen is the show, a tap on a
// registered view the click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class KsNativeAd {

    KsNativeAd() {
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public String getAdDescription() {
        return "Ad";
    }

    /**
     * 2: single image.
     */
    public int getMaterialType() {
        return 2;
    }

    /**
     * Null: the plain ad has no video.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        PlainAd.onShown(container, () -> listener.onAdShow(this));
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
