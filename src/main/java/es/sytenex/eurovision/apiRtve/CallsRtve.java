/*
 * Wraps APIClientRtve in static helpers that build a fresh Retrofit client on every call, with
 * Gson parsing and the RxJava adapter. Observable helpers only create the request, which runs on
 * subscription, so network failures reach the subscriber rather than the catch blocks; synchronous
 * helpers execute at once and turn every failure into null. getDateTime parses the server's
 * plain-text clock into a Madrid-zoned DateTime.
 */
package es.sytenex.eurovision.apiRtve;

import android.support.annotation.Size;

import es.sytenex.eurovision.api.HttpClient;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Scraper;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class CallsRtve {

    private static final String BASE_URL = "http://www.sytenex.es/api/";
    private static final String API_DATETIME_URL = "http://www.sytenex.es/comunes/hora/diahoracompleto.inc";

    /**
     * The whole body must match this day-first, 24-hour pattern; any extra character, such as a
     * trailing newline, makes parsing throw and getDateTime return null.
     */
    private static final String RTVE_DATETIME_FORMAT = "dd-MM-yyyy HH:mm:ss";
    private static final String RELATED_MEDIA_BASE_URL = "http://www.sytenex.es/api/noticias/%s/multimedias/destacado.json";

    public static Observable<Root> getItems(String url) {
        try {
            APIClientRtve apiClient = getRetrofit().create(APIClientRtve.class);
            return apiClient.getItems(url);
        } catch (Exception e) {
            // Null here means the request could not be built, so callers must check for it before
            // subscribing.
            return null;
        }
    }

    public static Observable<Root> getItems(String url, @Size(min = 1) int page) {
        try {
            APIClientRtve apiClient = getRetrofit().create(APIClientRtve.class);
            HashMap<String, Integer> arguments = new HashMap<>();
            arguments.put("page", page);
            // Page size is fixed at 20; page 3 appends page=3&size=20 to url.
            arguments.put("size", 20);
            return apiClient.getItems(url, arguments);
        } catch (Exception e) {
            return null;
        }
    }

    public static Root getItem(String url) {
        try {
            APIClientRtve apiClient = getRetrofit().create(APIClientRtve.class);
            // execute() blocks, so this must run off the Android main thread; on the main thread
            // it throws, and the catch turns that into null.
            Response<Root> response = apiClient.getItem(url).execute();
            // Null covers a non-200 status, an empty body and any exception alike, so callers
            // cannot tell them apart.
            if (response==null || response.body()==null || response.code()!=200) return null;
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }

    public static Observable<Scraper> getScraper(String url) {
        try {
            APIClientRtve apiClient = getRetrofit().create(APIClientRtve.class);
            return apiClient.getScraper(url);
        } catch (Exception e) {
            return null;
        }
    }

    public static Scraper getScraperCall(String url) {
        try {
            APIClientRtve apiClient = getRetrofit().create(APIClientRtve.class);
            Response<Scraper> response = apiClient.getScraperCall(url).execute();
            if (response==null || response.body()==null || response.code()!=200) return null;
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }


    public static Observable<Root> getRelatedMedia(String newsId) {
        // For newsId "123" this requests .../api/noticias/123/multimedias/destacado.json; a null
        // id is formatted as the text "null".
        return getItems(String.format(RELATED_MEDIA_BASE_URL, newsId));
    }

    //Metodos para obtener la fecha y la hora del servidor de RTVE
    public static DateTime getDateTime() {
        try {
            APIClientRtve apiClient = getRetrofit().create(APIClientRtve.class);
            Response<ResponseBody> response = apiClient.getDateTime(API_DATETIME_URL).execute();

            DateTime dateTime = null;

            // Retrofit leaves body() null on non-2xx responses, so an error status yields null
            // without reaching the parser.
            if (response != null && response.body() != null) {
                // string() reads the whole body and closes it, so it can be consumed only once.
                String stringDateTime = response.body().string();

                // The text carries no offset, so it is read as Europe/Madrid local time.
                DateTimeFormatter format = DateTimeFormat.forPattern(RTVE_DATETIME_FORMAT).withZone(DateTimeZone.forID("Europe/Madrid"));
                dateTime = new DateTime(format.parseDateTime(stringDateTime));
            }

            return dateTime;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Builds a new Retrofit on each call; nothing is cached between requests.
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
