/*
 * Load listener for draw ads that adds an overload of _onAdLoaded carrying the loaded items to the
 * inherited load and failure callbacks.
 */
package cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener;

import cn.net.dalralor.adsdk.ad.INxDrawVodListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;

import java.util.List;

public interface IAggrDrawLoadListener extends IAggrLoadListener {
    /**
     *  广告加载回调
     * @param data 广告数据列表
     */
    void _onAdLoaded(List<INxDrawVodListener> data);
}
