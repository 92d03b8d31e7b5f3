package cn.net.dalralor.adsdk;

/**
 * Receives a processed response; check status before reading bodyText or bodyJson.
 */
public interface ResponseCallback {

    void onResponse(ResponseResult result);
}
