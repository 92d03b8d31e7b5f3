// Stand-in for the Mango TV ad SDK (com.mgtv.adsdk): a loaded native ad that the app lays out itself;
// bindView tracks the impression once the container is on screen and a click on each click view.
package com.mgtv.adsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class MgNativeData {
    private boolean destroyed;

    MgNativeData() {
    }

    public String getTitle() {
        return "Ad (芒果)";
    }

    public String getDesc() {
        return "Mango native ad";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    public void bindView(ViewGroup container, List<View> clickViews, final MgAdListener listener) {
        PlainAd.onShown(container, () -> {
            if (!destroyed) listener.onAdShow();
        });
        for (View v : clickViews) {
            v.setOnClickListener(x -> {
                if (!destroyed) listener.onAdClick();
            });
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
