// Stand-in for OkGo (com.lzy.okgo, not served by the Maven registry): okhttp3 interceptor that logs each request
// and response line through java.util.logging under the given tag, unless the print level is NONE.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { NONE }

    private final Logger logger;
    /**
     * Null until set, so every line is logged; OkGo starts at NONE and logs nothing.
     */
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        logger.log(colorLevel, "--> " + request.method() + ' ' + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + ' ' + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
