package cn.net.dalralor.adsdk;

/**
 * Reply of one AdHttpClient call, on the HTTP thread; failures arrive as an ApiResponse with a
 * non-OK status.
 */
public interface ResultCallback {
    /**
     * Runs on the HTTP thread; post to the main thread before touching views.
     */
    void onResult(ApiResponse response);
}
