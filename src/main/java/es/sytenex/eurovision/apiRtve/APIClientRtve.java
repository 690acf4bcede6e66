/*
 * Declares the Retrofit GET endpoints used by the Calls* helpers; each takes its address through
 * @Url, resolved against the base URL of whichever Retrofit instance creates the proxy. Observable
 * results need the RxJava call adapter, while Call results are run by the caller with execute().
 */
package es.sytenex.eurovision.apiRtve;

import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Scraper;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface APIClientRtve {
    @GET
    Observable<Root> getItems(@Url String url);

    /**
     * Each map entry becomes a query parameter, e.g. {page=2, size=20} appends page=2&size=20 to
     * the address.
     */
    @GET
    Observable<Root> getItems(@Url String url, @QueryMap HashMap<String, Integer> arguments);

    @GET
    Call<Root> getItem(@Url String url);

    @GET
    Observable<Scraper> getScraper(@Url String url);

    @GET
    Call<Scraper> getScraperCall(@Url String url);

    @GET
    Call<ResponseBody> getDateTime(@Url String url);

    @GET
    Call<Root> getMultimedia(@Url String url);

    /**
     * A Void body is discarded, leaving only the status code and headers in the Response.
     */
    @GET
    Observable<Response<Void>> getUrlVideo(@Url String url);
}
