/*
 * Loads KsAdSDK draw video ads for one placement and wraps each returned ad for the aggregate
 * layer. The scene is built once in the constructor and reused by every load() call. The SDK
 * answers through onError or onDrawAdLoad, and both report to the load listener. show() and
 * destroy() are empty, because rendering and interaction are handled by each KsAggrDrawVodData
 * wrapper.
 */
package cn.net.dalralor.adsdk.ks.adapter.draw;

import android.app.Activity;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxDrawVodListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrDraw;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KsAggrDrawVod extends BaseAggrDraw implements KsLoadManager.DrawAdListener {
    public final KsScene ksScene;

    public KsAggrDrawVod(WeakReference<Activity> activityRef, String placementId, IAggrDrawLoadListener loadListener, int adCount, IAggrDrawListener drawListener, float width, float height) {
        super(activityRef, placementId, loadListener, adCount, drawListener, width, height);
        // parseLong throws NumberFormatException for a non-numeric placement id, so construction
        // fails before any load; adNum asks the SDK for adCount ads.
        ksScene = new KsScene.Builder(Long.parseLong(placementId)).adNum(adCount).build();
    }

    @Override
    public void show() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void load() {
        // A missing or finishing activity fails fast with ERROR_NOACTIVITY and sends no SDK
        // request.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOACTIVITY);
            return;
        }
        KsAdSDK.getLoadManager().loadDrawAd(ksScene, this);
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e("NxAdSDK", "ks native draw load error " + code + " " + message);
        // The code and the message are joined with a space, for example 40003 and "no fill" become
        // "40003 no fill".
        loadListener._onAdNotLoaded("ks", adType, code + " " + message);
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {
        // A null or empty result is treated as no fill, not as success with zero ads.
        if (list == null || list.size() == 0) {
            loadListener._onAdNotLoaded(AdError.ERROR_NOAD);
            return;
        }
        ArrayList<INxDrawVodListener> dataList = new ArrayList<>();
        for (KsDrawAd ad : list) {
            // Each ad gets its own wrapper, and all of them share the same draw listener and
            // activity reference.
            KsAggrDrawVodData data = new KsAggrDrawVodData(mDrawListener, activityRef);
            data.setKsDrawAd(ad);
            dataList.add(data);
        }
        loadListener._onAdLoaded(dataList);
    }

}
