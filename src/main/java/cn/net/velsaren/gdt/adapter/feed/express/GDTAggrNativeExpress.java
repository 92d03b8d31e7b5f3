/*
 * Adapts the GDT native express feed SDK to the aggregate feed loader. The constructor builds one
 * NativeExpressAD sized in dp and registers this object as its listener. load() sets video options
 * and requests adCount ads, and the SDK answers through onNoAD or onADLoaded. Each returned view
 * is wrapped in an AggrNativeExpressData whose data listener lets the caller render or destroy the
 * view later. Render failures, clicks, exposures and closes come back through this class and are
 * forwarded to feedExpressListener.
 */
package cn.net.velsaren.gdt.adapter.feed.express;

import android.app.Activity;
import android.content.Context;

import cn.net.velsaren.gdt.adapter.AggrGdtSdk;
import cn.net.dalralor.adsdk.ad.INxNativeExpressDataListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.BaseAggrNativeExpress;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import cn.net.dalralor.adsdk.library.utils.LogUtils;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告 代码位加载器
 */
public class GDTAggrNativeExpress extends BaseAggrNativeExpress implements NativeExpressAD.NativeExpressADListener {
    /**
     * Key for View.setTag under which each view keeps its AggrNativeExpressData wrapper;
     * bindAdListener writes it and onRenderFail reads it for logging.
     */
    public static final int UNIQUE_TAG_KEY = 1357924680;
    public NativeExpressAD nativeExpressAD;

    public GDTAggrNativeExpress(Activity activity,  String placementCodeId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener feedExpressListener, float nxAdWidth, float nxAdHeight) {
        super(activity,  placementCodeId, loadListener, feedExpressListener, nxAdWidth, nxAdHeight);
        // Width and height arrive in pixels and are converted with px2dp, but a height within
        // 0.0001 of zero is passed as 0 without conversion. Example at density 3.0: a width of
        // 1080 becomes 360.5 and is truncated to 360.
        this.nativeExpressAD = new NativeExpressAD(activity, new ADSize((int) px2dp(activity, nxAdWidth), Math.abs(nxAdHeight) < 0.0001 ? 0 : (int) px2dp(activity, nxAdHeight)), placementCodeId, this);
        // The download confirmation dialog is used only when the shared AggrGdtSdk download switch
        // is on; otherwise downloads start without confirmation.
        this.nativeExpressAD.setDownAPPConfirmPolicy(AggrGdtSdk.getInstance().isDownloadSwitch() ? DownAPPConfirmPolicy.Default : DownAPPConfirmPolicy.NOConfirm);
    }

    /**
     * Runs before the wrapper is handed out, because it stores the wrapper on the view and
     * installs the data listener that the caller later uses to render and release the view.
     */
    private void bindAdListener(AggrNativeExpressData nxNativeExpressData, NativeExpressADView nativeExpressADView) {
        nativeExpressADView.setTag(UNIQUE_TAG_KEY, nxNativeExpressData);
        // Every video callback is empty, so no video event is forwarded.
        nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoCached(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {

            }

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

            }

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

            }
        });
        // The caller drives rendering: render() starts SDK rendering, whose outcome arrives in
        // onRenderSuccess or onRenderFail, and release() destroys the view.
        nxNativeExpressData.setDataListener(new INxNativeExpressDataListener<NativeExpressADView>() {
            @Override
            public void render(NativeExpressADView nativeExpressADView) {
                nativeExpressADView.render();
            }

            @Override
            public void release(NativeExpressADView nativeExpressADView) {
                nativeExpressADView.destroy();
            }
        });
    }

    /**
     * 像素转换成dp
     */
    private float px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses a density of 1 when the reported density is zero or negative, which avoids dividing
        // by zero. The added 0.5 makes the later int cast round to the nearest value. Example at
        // density 3.0: 542 px gives 180.67 + 0.5 = 181.17, which is cast to 181.
        return pxValue / (scale <= 0.0f ? 1.0f : scale) + 0.5f;
    }

    @Override
    public void load() {
        // Reports ERROR_NOACTIVITY and stops when the activity was collected or is finishing, so
        // no SDK request is made.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(cn.net.dalralor.adsdk.ad.AdError.ERROR_NOACTIVITY);
            return;
        }
        int adPlayPolicy = 0;// 默认开启wifi播放策略
        VideoOption.Builder adPlayOptions = new VideoOption.Builder();
        adPlayOptions.setAutoPlayPolicy(adPlayPolicy)
                .setAutoPlayMuted(this.isAdPlayWithMute)// 自动播放时是否静音
                .setDetailPageMuted(false);// 详情页有声播放
        // Options are set before loadAD so that they apply to this request; adCount is the number
        // of ads asked for in one batch.
        nativeExpressAD.setVideoOption(adPlayOptions.build());
        nativeExpressAD.loadAD(this.adCount);
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
        LogUtils.e("NxAdSDK","gdt express feed load error "+adError.getErrorCode()+" "+adError.getErrorMsg());
        // The failure reason is the SDK error code and message joined by a space, tagged with the
        // source gdt and this loader's adType.
        loadListener._onAdNotLoaded("gdt",this.adType,adError.getErrorCode()+" "+adError.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list is treated as no fill and reported with ERROR_NOAD instead of
        // delivering an empty result.
        if (list == null || list.size() == 0) {
            loadListener._onAdNotLoaded(cn.net.dalralor.adsdk.ad.AdError.ERROR_NOAD);
            return;
        }
        ArrayList<AggrNativeExpressData> adDatas = new ArrayList<>();
        for (NativeExpressADView adView : list) {
            AggrNativeExpressData nxNativeExpressData = new AggrNativeExpressData<>("gdt",adView, adView);
            bindAdListener(nxNativeExpressData, adView);
            adDatas.add(nxNativeExpressData);
        }
        // All wrappers are delivered together in one callback, in the order the SDK returned them.
        loadListener._onAdLoaded(adDatas);
    }


    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        feedExpressListener.onAdClicked();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        feedExpressListener.onAdShow();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Unlike click and show, close passes the view, so the caller can tell which of several
        // loaded ads was closed.
        feedExpressListener.onAdClose(nativeExpressADView);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // The log includes the wrapper stored under UNIQUE_TAG_KEY to identify the failed ad.
        // onRenderSuccess forwards nothing, so only failures reach the caller.
        LogUtils.e("NxAdSDK","gdt express feed render error "+nativeExpressADView.getTag(UNIQUE_TAG_KEY));
        feedExpressListener.onRenderFail(nativeExpressADView,cn.net.dalralor.adsdk.ad.AdError.ERROR_RENDER_ERR);
    }


    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
