package cn.net.dalralor.mobius;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 初始化 SDK 使用的网络客户端
 */
public class NetworkBootstrap {

    public void init(Application application) {
        // Only the first call builds the client, and a client set earlier is kept. The 10 s
        // connect and read timeouts apply to every SDK request.
        if (HttpClient.client == null) {
            HttpClient.client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }
}
