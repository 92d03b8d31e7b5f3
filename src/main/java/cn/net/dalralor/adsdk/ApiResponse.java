/*
 * Wraps an OkHttp response as a parsed JSON body plus a status. A 2xx reply with a JSON body gives
 * OK, any other code gives HTTP_ERROR, and a throw while reading or parsing gives
 * RESPONSE_FORMAT_ERROR. Building it from a transport exception gives OKHTTP_ERROR.
 */
package cn.net.dalralor.adsdk;

import cn.net.dalralor.adsdk.library.utils.LogUtils;

import okhttp3.Response;

import org.json.JSONObject;

public class ApiResponse {
    public JSONObject json;
    public ResponseStatus status;

    public ApiResponse(Response response) {
        try {
            if (response.isSuccessful()) {
                json = new JSONObject(response.body().string());
                status = ResponseStatus.OK;
            } else {
                status = ResponseStatus.HTTP_ERROR;
                response.code();
            }
        } catch (Throwable e) {
            LogUtils.e("NxAdSDK", "返回值解析错误", e);
            status = ResponseStatus.RESPONSE_FORMAT_ERROR;
        }
    }

    public ApiResponse(Throwable e) {
        status = ResponseStatus.OKHTTP_ERROR;
    }

    public JSONObject getJson() {
        return json;
    }
    public ResponseStatus getStatus() {
        return status;
    }
    public enum ResponseStatus {
        OKHTTP_ERROR, HTTP_ERROR, RESPONSE_FORMAT_ERROR, OK
    }
}
