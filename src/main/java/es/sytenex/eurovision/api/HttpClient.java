package es.sytenex.eurovision.api;

import okhttp3.OkHttpClient;

/**
 * OkHttp client shared by every Retrofit of the app. It follows redirects and has no cache, so a
 * response always carries the network response of the final URL.
 */
public class HttpClient {

    private static OkHttpClient retrofitHttpClient;

    public static synchronized OkHttpClient getRetrofitHttpClient() {
        if (retrofitHttpClient == null) {
            retrofitHttpClient = new OkHttpClient.Builder()
                    .followRedirects(true)
                    .build();
        }
        return retrofitHttpClient;
    }
}
