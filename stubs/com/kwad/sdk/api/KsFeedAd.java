// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): an express feed ad. Its view is the plain ad; on screen it shows, a
// click on it is the click, its "×" the dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

public class KsFeedAd {
    private View view;
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = KsStandIn.AD.view(context, v -> listener.onAdClicked(), v -> listener.onDislikeClicked());
            PlainAd.onShown(view, () -> listener.onAdShow());
        }
        return view;
    }

    /**
     * The plain ad has no sound.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
