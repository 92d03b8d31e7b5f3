// Stand-in for the Mango TV ad SDK (com.mgtv.adsdk): events of a shown ad.
package com.mgtv.adsdk;

public interface MgAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
