// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a draw (full-screen feed video) ad. Its view is the plain ad; on
// screen it shows and plays for VIDEO_MS, a click on it is the click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

public class KsDrawAd {
    private View view;
    private AdInteractionListener listener;

    KsDrawAd() {
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = KsStandIn.AD.view(context, v -> listener.onAdClicked(), null);
            PlainAd.onShown(view, () -> {
                listener.onAdShow();
                listener.onVideoPlayStart();
                PlainAd.later(PlainAd.VIDEO_MS, () -> listener.onVideoPlayEnd());
            });
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
