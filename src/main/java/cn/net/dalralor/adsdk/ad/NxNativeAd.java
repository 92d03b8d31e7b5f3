/*
 * Native ad data exposed to callers, reading type, images, source, title and description from
 * AggrNativeData and delegating view binding and teardown to its feed data listener.
 */
package cn.net.dalralor.adsdk.ad;

import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;

import java.util.List;

public class NxNativeAd extends AggrNativeData {

    public AdType getType() {
        return getAdType();
    }

    @Override
    public List<String> getImages() {
        return super.getImages();
    }

    @Override
    public String getSource() {
        return super.getSource();
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public String getDesc() {
        return super.getDesc();
    }

    /**
     * Both this and destroy silently do nothing when no feed data listener is set.
     */
    public void bindView(NxNativeAd nativeAd, ViewGroup adContainer, View view, ViewGroup imageContainer, List<View> clickViews){
        if(getFeedDataListener()!=null){
            getFeedDataListener().bindView(nativeAd,adContainer,view,imageContainer,clickViews);
        }
    }

    public void destroy(NxNativeAd nativeAd){
        if(getFeedDataListener()!=null){
            getFeedDataListener().destroy(nativeAd);
        }
    }

    public enum AdType {
        IMAGE_SINGLE_SMALL,// 单图标
        IMAGE_SINGLE_LARGE,// 单图大
        IMAGE_THREE_SMALL,// 三小图
        VIDEO,// 视频
    }
}
