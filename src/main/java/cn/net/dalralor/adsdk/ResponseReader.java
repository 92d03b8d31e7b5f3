package cn.net.dalralor.adsdk;

/**
 * The ad server answers with the payload itself as the JSON body (no envelope).
 */
public class ResponseReader {

    /**
     * Returns the body JSON text; throws when the call failed, so callers take their error path.
     */
    public static String readBody(ApiResponse response) {
        // A null reply, a non-OK status and a missing body all throw. The message carries the
        // status, or null when there is no reply at all.
        if (response == null || response.getStatus() != ApiResponse.ResponseStatus.OK || response.getJson() == null) {
            throw new IllegalStateException("ad server reply: " + (response == null ? null : response.getStatus()));
        }
        return response.getJson().toString();
    }
}
