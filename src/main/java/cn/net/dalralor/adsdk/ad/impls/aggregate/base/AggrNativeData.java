/*
 * Wraps a single NativeData and forwards reads of its ad type, title, description, source, image
 * list and feed-data listener to it. copy makes this wrapper share another wrapper's NativeData
 * reference instead of duplicating its content.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;

import java.util.List;

/**
 * 原生数据
 *
 */
public class AggrNativeData {

    public NativeData nativeData;

    /**
     * This constructor leaves nativeData null, so every getter except getNativeData throws
     * NullPointerException until nativeData is assigned or copy is called.
     */
    public AggrNativeData() {
    }

    /**
     * 复制
     *
     * @param aggrNativeData
     */
    public void copy(AggrNativeData aggrNativeData) {
        // Copies the reference only, so both wrappers then read the same NativeData. A null
        // argument throws.
        this.nativeData = aggrNativeData.nativeData;
    }

    public NxNativeAd.AdType getAdType() {
        return nativeData.getType();
    }

    public String getDesc() {
        return nativeData.getDesc();
    }

    public INxNativeDataListener getFeedDataListener() {
        return nativeData.getFeedDataListener();
    }

    public List<String> getImages() {
        return nativeData.getImageList();
    }

    public NativeData getNativeData() {
        return nativeData;
    }

    public String getSource() {
        return nativeData.getSource();
    }

    public String getTitle() {
        return nativeData.getTitle();
    }

    public AggrNativeData(NativeData nativeData) {
        this.nativeData = nativeData;
    }

}
