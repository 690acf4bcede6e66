/*
 * Retrofit declarations of the app's own endpoints, relative to the base URL set in Calls, except
 * those taking @Url, which replace it. Every call but getDirectoExterno is an Rx Observable that
 * sends its request on subscription. getDirectoExterno returns a Call that the caller executes.
 */
package es.sytenex.eurovision.api;

import es.sytenex.eurovision.api.objects.directo_externo.DirectoExterno;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.api.objects.votacion.EstadoVotacion;
import es.sytenex.eurovision.api.objects.votacion.Participante;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface APIClient {
    @GET("estructura.json")
    Observable<Estructura> getEstructura();

    /**
     * idVotacion is URL-encoded into the path, so "final" requests votaciones/final.json.
     */
    @GET("votaciones/{idVotacion}.json")
    Observable<EstadoVotacion> getEstadoVotacion(@Path("idVotacion") String idVotacion);

    /**
     * An absolute url here bypasses the base URL.
     */
    @GET
    Observable<List<Participante>> getResultadoVotacionExterna(@Url String url);

    /**
     * The body is discarded; only the status tells whether the vote was recorded.
     */
    @FormUrlEncoded
    @POST("votaciones/votar")
    Observable<Response<Void>> votar(@Field("token") String token);

    @GET
    Call<DirectoExterno> getDirectoExterno(@Url String url);
}
