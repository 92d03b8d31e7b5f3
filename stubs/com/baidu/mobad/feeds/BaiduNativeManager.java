// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): the feed ad loader. A load is answered on the
// main thread with one plain ad, or with onNativeFail + onLoadFail when the SDK would refuse it.
package com.baidu.mobad.feeds;

import android.content.Context;

import com.baidu.mobads.BdStandIn;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * The plain ad has no video to cache.
     */
    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    /**
     * requestParameters (null from the adapters) changes nothing for the plain ad.
     */
    public void loadFeedAd(Object requestParameters, NativeLoadListener listener) {
        PlainAd.answer(BdStandIn.refusal(adPlaceId), () -> listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse())), refusal -> {
            listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
            listener.onLoadFail(refusal, NativeErrorCode.CONFIG_ERROR.name());
        });
    }

    public interface NativeLoadListener {
        void onNativeFail(NativeErrorCode error);

        void onNativeLoad(List<NativeResponse> ads);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onLoadFail(String reason, String code);
    }
}
