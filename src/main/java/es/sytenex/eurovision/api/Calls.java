/*
 * Each helper builds a new Retrofit on the shared OkHttp client with Gson and RxJava adapters,
 * creates an APIClient and returns its Observable, which does nothing until subscribed. An
 * exception during that setup gives null instead, so callers must check for null before
 * subscribing. Network errors arrive later through the Observable. Only getDirectoExterno runs its
 * request at once and returns the parsed body.
 */
package es.sytenex.eurovision.api;

import es.sytenex.eurovision.api.objects.directo_externo.DirectoExterno;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.api.objects.votacion.EstadoVotacion;
import es.sytenex.eurovision.api.objects.votacion.Participante;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Static helpers over APIClient, on the pattern of CallsRtve: structure, polls and external lives.
 */
public class Calls {

    /**
     * Relative endpoint paths resolve against it, and Retrofit requires it to end in a slash.
     */
    private static final String BASE_URL = "http://www.sytenex.es/api/eurovision/";

    public static Observable<Estructura> getEstructura() {
        try {
            APIClient apiClient = getRetrofit().create(APIClient.class);
            return apiClient.getEstructura();
        } catch (Exception e) {
            // Null rather than an error Observable, so the caller has no error to subscribe to.
            return null;
        }
    }

    public static Observable<EstadoVotacion> getEstadoVotacion(String idVotacion) {
        try {
            APIClient apiClient = getRetrofit().create(APIClient.class);
            return apiClient.getEstadoVotacion(idVotacion);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * url is absolute (EstadoVotacion.urlResultado).
     */
    public static Observable<List<Participante>> getResultadoVotacionExterna(String url) {
        try {
            APIClient apiClient = getRetrofit().create(APIClient.class);
            return apiClient.getResultadoVotacionExterna(url);
        } catch (Exception e) {
            return null;
        }
    }

    public static Observable<Response<Void>> votar(String token) {
        try {
            APIClient apiClient = getRetrofit().create(APIClient.class);
            return apiClient.votar(token);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs synchronously, so it must be called off the main thread. Any failure gives null.
     */
    public static DirectoExterno getDirectoExterno(String feedUrl) {
        try {
            APIClient apiClient = getRetrofit().create(APIClient.class);
            Response<DirectoExterno> response = apiClient.getDirectoExterno(feedUrl).execute();
            // Any status other than 200, even another 2xx, or an empty body counts as no data.
            if (response == null || response.body() == null || response.code() != 200) return null;
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Built anew on every call; only the OkHttp client is shared.
     */
    private static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .client(HttpClient.getRetrofitHttpClient())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
