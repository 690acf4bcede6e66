/*
 * Requests a video address relative to the site root and hands back the raw response, body
 * discarded, as an Observable whose subscriber reads the status and headers.
 */
package es.sytenex.eurovision.apiRtve;

import es.sytenex.eurovision.api.HttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class CallsRtveZtnr {

    private static final String BASE_URL = "http://www.sytenex.es/";

    public static Observable<Response<Void>> getUrlVideo(String url) {
        try {
            APIClientRtve apiClient = getRetrofit().create(APIClientRtve.class);
            // Only builds the request; it runs on subscription, so network errors arrive through
            // onError, while a null return signals that building failed.
            return apiClient.getUrlVideo(url);
        } catch (Exception e) {
            return null;
        }
    }

    private static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .client(HttpClient.getRetrofitHttpClient())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
