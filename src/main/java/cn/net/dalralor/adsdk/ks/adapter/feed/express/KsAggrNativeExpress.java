/*
 * Adapts KsAdSDK feed ads to the aggregate native-express interface. load() checks that the held
 * activity is alive, then asks the KsAdSDK load manager for adCount feed ads. Each returned
 * KsFeedAd is wrapped with its feed view in an AggrNativeExpressData, has its sound set from
 * isAdPlayWithMute and gets an interaction listener. The whole list then goes to loadListener in
 * one call. Later clicks, shows and dislike taps flow through bindAdListener to
 * feedExpressListener.
 */
package cn.net.dalralor.adsdk.ks.adapter.feed.express;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsAggrNativeExpress extends BaseAggrNativeExpress {

    /**
     * Scene built once from the placement id and adCount; load() builds its own scene from placeId
     * and adCount rather than reading this field.
     */
    public final KsScene ksScene;

    public KsAggrNativeExpress(Activity activity, String placementId,
            IAggrNativeExpressLoadListener loadListener,
            IAggrNativeExpressListener feedExpressListener, float width, float height) {
        super(activity, placementId, loadListener, feedExpressListener, width, height);
        // Long.parseLong throws NumberFormatException when the placement id is not a decimal
        // number, so a bad id fails at construction rather than at load.
        ksScene = new KsScene.Builder(Long.parseLong(placementId))
                .adNum(adCount)
                .build();
    }

    /**
     * Routes one ad's SDK callbacks to feedExpressListener; the ad is captured in the anonymous
     * listener so a dislike tap passes that exact KsFeedAd to onAdClose.
     */
    private void bindAdListener(final KsFeedAd expressAdData) {
        expressAdData.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                feedExpressListener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                feedExpressListener.onAdShow();
            }

            @Override
            public void onDislikeClicked() {
                feedExpressListener.onAdClose(expressAdData);
            }
        });
    }

    @Override
    public void load() {
        // A null or finishing activity ends the load at once with ERROR_NOACTIVITY, since each
        // feed view is later created from this activity.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }

        KsAdSDK.getLoadManager()
                .loadConfigFeedAd(new KsScene.Builder(Long.parseLong(placeId)).adNum(adCount).build(), new KsLoadManager.FeedAdListener() {

                    @Override
                    public void onError(final int code, final String msg) {
                        LogUtils.e("NxAdSDK", "ks express feed load error " + code + " " + msg);
                        // SDK failures carry the tag "ks", the ad type, and the code and message
                        // joined by a space, so code 40003 with message "no fill" becomes "40003
                        // no fill".
                        loadListener._onAdNotLoaded("ks", adType, code + " " + msg);
                    }

                    @Override
                    public void onFeedAdLoad(final List<KsFeedAd> ksFeedAds) {
                        if (null == ksFeedAds || ksFeedAds.isEmpty()) {
                            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
                            return;
                        }
                        final List<AggrNativeExpressData> aggrDataList = new ArrayList<>();
                        for (KsFeedAd ksFeedAd : ksFeedAds) {
                            aggrDataList.add(new AggrNativeExpressData("ks", ksFeedAd,
                                    ksFeedAd.getFeedView(activityRef.get())));
                            // Sound is the inverse of the mute flag: isAdPlayWithMute true turns
                            // video sound off.
                            ksFeedAd.setVideoSoundEnable(!isAdPlayWithMute);
                            bindAdListener(ksFeedAd);
                        }
                        // One callback covers the whole batch, sent only after every ad is wrapped
                        // and bound.
                        loadListener._onAdLoaded(aggrDataList);
                    }
                });
    }
}
