/*
 * Turns an HTTP reply into an object of the given class, reading a JSON envelope whose "code" must
 * be 0 and whose "data" holds the payload, or null on any failure.
 */
package cn.net.dalralor.mobius;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ResponseParser {

    /**
     * 解析远程返回对象
     *
     * @param response HttpResponse
     * @param cs       泛型类型
     */
    public static <T> T parseData(HttpResponse response, Class cs) {
        // Every failure gives null: a null or non-OK response, a nonzero code, a missing field, or
        // a decryption or JSON error, all swallowed by the catch below.
        if (response != null && response.getStatus() == HttpResponse.ResponseStatus.OK) {
            try {
                JsonObject data = response.getJson();
                int code = data.get("code").getAsInt();
                if (code == 0) {
                    Gson gson = new Gson();
                    JsonObject object = null;
                    // When CryptoUtils.enabled is set, "data" is a string that decrypts to JSON
                    // text; otherwise "data" must already be a JSON object.
                    if (CryptoUtils.enabled) {
                        String realData = CryptoUtils.decrypt(data.get("data").getAsString());
                        object = gson.fromJson(realData, JsonObject.class);
                    } else {
                        object = data.getAsJsonObject("data");
                    }
                    // The cast is unchecked, so a T at the call site that does not match cs fails
                    // only where the result is used.
                    return (T) gson.fromJson(object, cs);
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
