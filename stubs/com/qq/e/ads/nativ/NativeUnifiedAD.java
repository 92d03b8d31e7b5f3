// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeUnifiedAD): the self-rendered native ad
// loader. A load is answered on the main thread with count ads, or with onNoAD when the SDK would refuse it.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.GdtStandIn;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        final List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) ads.add(new NativeUnifiedADData());
        PlainAd.answer(GdtStandIn.refusal(posId), () -> listener.onADLoaded(ads), listener::onNoAD);
    }
}
