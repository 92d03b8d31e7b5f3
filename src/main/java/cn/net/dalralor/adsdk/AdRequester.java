/*
 * Contract for issuing an ad request with a config and listener, then reporting success or an
 * AdError.
 */
package cn.net.dalralor.adsdk;

import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;

public interface AdRequester {
    void request(RequestConfig config, IAggrLoadListener listener);

    void onRequestSuccess();

    void onRequestFail(AdError error);
}
