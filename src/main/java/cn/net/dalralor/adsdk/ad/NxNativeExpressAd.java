/*
 * Public name for template native ad data, adding nothing to AggrNativeExpressData.
 */
package cn.net.dalralor.adsdk.ad;

import cn.net.dalralor.adsdk.ad.impls.aggregate.base.AggrNativeExpressData;

public class NxNativeExpressAd extends AggrNativeExpressData {
}
