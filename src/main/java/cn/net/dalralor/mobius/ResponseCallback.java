package cn.net.dalralor.mobius;

/**
 * 网络请求结果回调，在网络线程调用
 */
public interface ResponseCallback {

    /**
     * Called once per request, off the main thread. Switch threads before touching views.
     */
    void onResponse(HttpResponse response);
}
