// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): one loaded feed ad.
package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    void handleClick(View view);

    void registerViewForInteraction(View view, AdInteractionListener listener);

    List<String> getMultiPicUrls();

    String getImageUrl();

    String getTitle();

    String getDesc();

    interface AdInteractionListener {
        void onAdClick();

        void onADStatusChanged();

        void onADExposed();

        void onAdUnionClick();
    }
}
