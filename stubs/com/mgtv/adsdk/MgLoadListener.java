// Stand-in for the Mango TV ad SDK (com.mgtv.adsdk): result of a load.
package com.mgtv.adsdk;

public interface MgLoadListener<T> {
    void onAdLoaded(T ad);

    void onAdError(int code, String msg);
}
