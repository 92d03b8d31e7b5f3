package cn.net.dalralor.adsdk.ad.impls.aggregate.base;

import cn.net.dalralor.adsdk.ad.AdError;

/**
 * Reports a load result back to the aggregation layer. The leading underscore keeps these names
 * apart from the show-side listener callbacks.
 */
public interface IAggrLoadListener  {

    /** 广告位加载成功接口，当广告加载完成时调用 */
    void _onAdLoaded();

    /** 广告位加载失败接口，当广告加载失败时调用。
     *  @param platform 广告平台标识
     *  @param adType 广告类型
     *  @param message 错误信息
     * */
    void _onAdNotLoaded(String platform, int adType, String message) ;

    /** 广告位加载失败接口，当广告加载失败时调用
     * @param error 错误信息
     */
    void _onAdNotLoaded(AdError error) ;

}
