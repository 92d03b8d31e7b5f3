package cn.net.dalralor.mobius;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;

import okhttp3.Response;

/**
 * 网络请求结果：HTTP 状态码、错误信息和响应体
 */
public class HttpResponse {

    public enum ResponseStatus {
        OKHTTP_ERROR,   // 底层网络错误
        HTTP_ERROR,     // HTTP 状态码非 2xx 或读取失败
        OK
    }

    public int code;
    public Object error;
    /**
     * The Throwable constructor keeps this default and leaves code at 0, which marks a transport
     * failure.
     */
    public ResponseStatus status = ResponseStatus.OKHTTP_ERROR;
    public byte[] bytes;

    public HttpResponse(Response response) {
        code = response.code();
        try {
            if (response.isSuccessful()) {
                // The whole body is read into memory. Only 2xx responses keep bytes.
                bytes = response.body().bytes();
                status = ResponseStatus.OK;
            } else {
                status = ResponseStatus.HTTP_ERROR;
                error = response.message();
            }
        } catch (Throwable e) {
            // A failure while reading a 2xx body becomes HTTP_ERROR. code still holds the HTTP
            // status.
            status = ResponseStatus.HTTP_ERROR;
            error = e;
        } finally {
            // Releases the connection. The body bytes are already copied out.
            response.close();
        }
    }

    public HttpResponse(Throwable e) {
        error = e;
    }

    // 响应体带业务码 {"code":..,"error":..} 时以它为准，否则为 HTTP 状态与网络错误
    public int getCode() {
        JsonElement c = field("code");
        // e.g. HTTP 200 with the body {"code":40001} returns 40001.
        return c != null ? c.getAsInt() : code;
    }

    public Object getError() {
        JsonElement e = field("error");
        return e != null ? e.getAsString() : error;
    }

    /**
     * A missing body, a non-object body, a parse failure, or an absent or JSON-null field all give
     * null, so the callers fall back.
     */
    JsonElement field(String name) {
        try {
            JsonElement e = getJson().get(name);
            return e == null || e.isJsonNull() ? null : e;
        } catch (Throwable e) {
            return null;
        }
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public JsonObject getJson() {
        // Parses again on every call, so getCode and getError each decode the body.
        return bytes == null ? null : new Gson().fromJson(new String(bytes, Charset.forName("UTF-8")), JsonObject.class);
    }
}
