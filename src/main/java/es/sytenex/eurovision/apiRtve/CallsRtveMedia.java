/*
 * Fetches one multimedia record synchronously through APIClientRtve, using a Retrofit client
 * rooted at the multimedia endpoint with Gson parsing and no RxJava adapter, so only
 * Call-returning methods work through it.
 */
package es.sytenex.eurovision.apiRtve;

import es.sytenex.eurovision.api.HttpClient;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallsRtveMedia {

    private static final String BASE_URL = "http://api.sytenex.es/api/multimedias/";


    //Obtiene la información de un elemento multimedia de RTVE
    public static Root getMultimedia(String mediaId) {
        try {
            APIClientRtve apiClient = getRetrofit().create(APIClientRtve.class);
            // mediaId is passed as @Url, so "123" resolves to .../api/multimedias/123, while a
            // value starting with "/" resolves from the host root and a full URL replaces the
            // base.
            Response<Root> response = apiClient.getMultimedia(mediaId).execute();

            // Anything other than a 200 with a body, or any exception (whose stack trace is
            // printed), falls through to null.
            if (response != null && response.body() != null && response.code() == 200) {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .client(HttpClient.getRetrofitHttpClient())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
