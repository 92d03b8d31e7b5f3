/*
 * Load listener for native express ads that adds an overload of _onAdLoaded delivering the list of
 * loaded AggrNativeExpressData items.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;

import java.util.List;

public interface IAggrNativeExpressLoadListener extends IAggrLoadListener {
    /**
     *  广告加载回调
     * @param data 广告数据列表
     */
    void _onAdLoaded(List<AggrNativeExpressData> data);
}
