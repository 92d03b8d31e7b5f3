package cn.net.dalralor.adsdk.ad;

import android.view.View;
import android.view.ViewGroup;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;

import java.util.List;

/**
 * Adapter hooks that NxNativeAd forwards its bindView and destroy calls to.
 */
public interface INxNativeDataListener {

    /**
     * 绑定数据，在渲染节点处执行{@link INxNativeListener#onAdShow()}
     * @param nativeData 原生对象
     * @param parent 父类容器
     * @param view  绑定的View
     * @param imageContainer 图片的父容器
     * @param clickViews 点击View列表
     */
    void bindView(AggrNativeData nativeData, ViewGroup parent,View view, ViewGroup imageContainer, List<View> clickViews );

    /**
     * 销毁
     */
    void destroy(AggrNativeData nativeData);
}
