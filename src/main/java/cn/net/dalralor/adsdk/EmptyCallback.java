/*
 * Response callback that ignores every response, for requests whose result is not used.
 */
package cn.net.dalralor.adsdk;

public final class EmptyCallback implements ResponseCallback {
    @Override
    public void onResponse(ResponseResult response) {

    }
}
