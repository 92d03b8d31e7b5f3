/*
 * Load listener for native ads that adds an overload of _onAdLoaded delivering the list of loaded
 * AggrNativeData items.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;

import java.util.List;

public interface IAggrNativeLoadListener extends IAggrLoadListener {

    /**
     *  广告加载回调
     * @param data ad数据列表
     */
    void _onAdLoaded(List<AggrNativeData> data);


}
