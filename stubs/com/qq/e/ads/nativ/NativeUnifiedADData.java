// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeUnifiedADData): one loaded native ad, texts
// only (pattern 1, no image urls). Once bound, the container being on screen is the exposure and a click on
// a click view the click; nothing is reported after destroy().
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class NativeUnifiedADData {
    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData() {
    }

    /**
     * These texts are fixed, unlike the SDK, where each ad gives its own title and description.
     */
    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "GDT native ad";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getAdPatternType() {
        return 1;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * The plain ad shows no logo, so logoParams is not used.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        PlainAd.onShown(container, () -> {
            if (!destroyed) listener.onADExposed();
        });
        for (View v : clickViews) {
            v.setOnClickListener(x -> {
                if (!destroyed) listener.onADClicked();
            });
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
