/*
 * Holds the fields shared by a loaded native ad: title, description, source, image URLs and the
 * listener for its data events. It also carries the display type and a network-specific object of
 * generic type T. Either constructor leaves type and clazz null until their setters are called,
 * and the shorter one also leaves source null.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import cn.net.dalralor.adsdk.ad.INxNativeDataListener;
import cn.net.dalralor.adsdk.ad.NxNativeAd;

import java.util.List;

public class NativeData<T> {
    public String title;
    public String desc;
    public String source;
    public List<String> imageList;
    public INxNativeDataListener feedDataListener;
    public NxNativeAd.AdType type;
    /**
     * Network-specific ad object, typed by T so that each adapter can store and retrieve its own
     * class without casts.
     */
    public T clazz;

    public T getClazz() {
        return clazz;
    }

    public void setClazz(T clazz) {
        this.clazz = clazz;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * There is no matching setter, so this listener can only come from a constructor.
     */
    public INxNativeDataListener getFeedDataListener() {
        return feedDataListener;
    }

    public void setType(NxNativeAd.AdType type) {
        this.type = type;
    }

    public NxNativeAd.AdType getType() {
        return type;
    }

    public NativeData(String title, String desc, List<String> imageList, INxNativeDataListener feedDataListener) {
        this.title = title;
        this.desc = desc;
        this.imageList = imageList;
        this.feedDataListener = feedDataListener;
    }

    public NativeData(String title, String desc, String source, List<String> imageList, INxNativeDataListener feedDataListener) {
        this.title = title;
        this.desc = desc;
        this.source = source;
        this.imageList = imageList;
        this.feedDataListener = feedDataListener;
    }
}
