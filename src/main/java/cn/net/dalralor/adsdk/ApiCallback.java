/*
 * Turns OkHttp completion callbacks into one ResponseResult for the listener, and both paths do
 * nothing when the listener is null.
 */
package cn.net.dalralor.adsdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ApiCallback implements Callback {

    public ResponseCallback listener;
    public ApiCallback(ResponseCallback listener){
        this.listener=listener;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        if (listener == null) {
            return;
        }
        listener.onResponse(new ResponseResult());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (listener == null) {
            return;
        }
        ResponseResult result;
        try {
            result=new ResponseResult(response);
        } catch (Throwable t) {
            result=new ResponseResult();
        }
        listener.onResponse(result);
    }
}
