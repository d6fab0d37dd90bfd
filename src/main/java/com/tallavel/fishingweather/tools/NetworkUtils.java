package com.tallavel.fishingweather.tools;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetworkUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends a GET off the main thread and hands the reply, or the failure, to callback. When the
     * system property fishingweather.server is set (e.g. http://127.0.0.1:8099), the request goes
     * to that scheme, host and port, keeping its own path and query.
     */
    public static void sendOkHttpRequest(String address, Callback callback) {
        HttpUrl url = HttpUrl.get(address);
        String server = System.getProperty("fishingweather.server");
        if (server != null) {
            HttpUrl serverUrl = HttpUrl.get(server);
            url = url.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
