// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): the feed ad: the plain ad titled "Ad" with no
// images. The registered view on screen is the exposure; handleClick is the click.
package com.baidu.mobad.feeds;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class XAdNativeResponse implements NativeResponse {
    private AdInteractionListener listener;

    XAdNativeResponse() {
    }

    @Override
    public void handleClick(View view) {
        if (listener != null) listener.onAdClick();
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        PlainAd.onShown(view, listener::onADExposed);
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public String getDesc() {
        return "";
    }
}
