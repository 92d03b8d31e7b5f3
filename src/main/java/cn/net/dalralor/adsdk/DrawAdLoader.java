package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.view.View;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxDrawListener;
import cn.net.dalralor.adsdk.ad.INxDrawVodListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrDraw;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrDrawLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draw (full-screen feed video) front: keeps the source's list of video items and hands it to the
 * app once the loader reports success.
 */
public class DrawAdLoader extends AggrFront implements IAggrDrawLoadListener, IAggrDrawListener {

    /**
     * Ad type code for draw ads, sent with every report.
     */
    public static final int DRAW_TYPE = 7;

    public final INxDrawListener customDrawListener;
    public float width, height;
    /**
     * Passed to the source as the number of items to load.
     */
    public int adCount = 1;
    public BaseAggrDraw baseAggrDraw;
    /**
     * Starts empty. Each load replaces the list; it does not add to it.
     */
    public List<INxDrawVodListener> adList = new ArrayList<>();

    public DrawAdLoader(WeakReference<Activity> activityRef, String placeId, INxDrawListener drawListener, float width, float height) {
        super(activityRef, placeId, drawListener, DRAW_TYPE);
        this.customDrawListener = drawListener;
        this.width = width;
        this.height = height;
    }

    public void show() {
        if (showing(baseAggrDraw)) baseAggrDraw.show();
    }

    @Override
    boolean create(AdSource source, String sourcePlaceId, IAggrLoadListener loadListener) {
        // This object is passed twice: as the list load listener and as the event listener. The
        // loadListener argument is not used; the loaded list comes back through _onAdLoaded.
        baseAggrDraw = BaseAggrDraw.getAggrDraw(source, activityRef.get(), sourcePlaceId, this, adCount, this, width, height);
        if (baseAggrDraw == null) return false;
        baseAggrDraw.setAdType(DRAW_TYPE);
        return true;
    }

    @Override
    void loadSource() {
        baseAggrDraw.load();
    }

    @Override
    public void _onAdLoaded(List<INxDrawVodListener> data) {
        // The list is stored before the loader is told, so loaded() hands this list to the app.
        adList = data;
        aggrLoadListener._onAdLoaded();
    }

    @Override
    void loaded() {
        customDrawListener.onAdLoaded(adList);
    }

    @Override
    public void onAdClose() {
        reportClose();
        customDrawListener.onAdClose();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        customDrawListener.onRenderSuccess(view, width, height);
    }

    @Override
    public void onRenderFail(AdError error) {
        // Only render failures are reported; render success is just forwarded.
        upReportError(AdEventType.AD_SHOW.getValue(), error);
        customDrawListener.onRenderFail(error);
    }
}
