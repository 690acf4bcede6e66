/*
 * Exercises JsonParser against the local server's feeds. The blocking calls return a list of the
 * named model class, a total count or search results, and getJSONfromSrc reads a raw JSON stream.
 * The listener form reports back on the main looper. A URL the server has no file for is the
 * failure case for both forms. The listener test also checks that each request's result reaches
 * the listener it was made with.
 */
package com.sytenex.apiclient.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import com.sytenex.apiclient.interfaces.JsonParserListener;
import com.sytenex.apiclient.model.Noticias;
import com.sytenex.apiclient.model.SearchItemDto;

import es.sytenex.eurovision.AppHost;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    /**
     * Fully qualified name of the item class: getObjetosUrl takes it as a string, and the items
     * come back as Noticias.
     */
    private static final String NOTICIAS = "com.sytenex.apiclient.model.Noticias";
    private static final String TICKER = "http://www.sytenex.es/api/noticias/ticker.json";
    /**
     * The server has nothing at this URL, so the blocking call returns null and the listener call
     * reports onError.
     */
    private static final String MISSING = "http://www.sytenex.es/api/noticias/no-existe.json";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void staticCallsReadListsTotalsAndSearches() throws Exception {
        List<?> noticias = JsonParser.getObjetosUrl(TICKER, app, NOTICIAS);
        assertEquals(3, noticias.size());
        assertEquals("4002", ((Noticias) noticias.get(1)).getId());
        // The ticker feed gives both the three items and a total of 3, as an Integer.
        assertEquals(Integer.valueOf(3), JsonParser.getTotalItems(TICKER));
        List<SearchItemDto> found = JsonParser.getSearchObjects("http://www.sytenex.es/api/buscador/final.json");
        assertEquals("Actuación de apertura", found.get(1).getTitle());
        assertNull(JsonParser.getObjetosUrl(MISSING, app, NOTICIAS));
        // A stream that arrives in parts is read to its end.
        SequenceInputStream parts = new SequenceInputStream(new ByteArrayInputStream("{\"page\":".getBytes()),
                new ByteArrayInputStream("{\"total\":\"3\"}}".getBytes()));
        // The two parts join into {"page":{"total":"3"}}, which parses only if the reader goes on
        // past the first part; total is a string there.
        assertEquals("3", JsonParser.getJSONfromSrc(parts).getJSONObject("page").getString("total"));
    }

    @Test
    public void listenerGetsTheItemsOrOnlyAnError() throws Exception {
        List<List<?>> successes = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals. The OR means a single callback on another looper is enough to set it.
        boolean[] offMainThread = {false};
        JsonParserListener listener = new JsonParserListener() {
            @Override
            public void onSuccess(List<?> items) {
                offMainThread[0] |= Looper.myLooper() != Looper.getMainLooper();
                successes.add(items);
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        };

        JsonParser.getObjetosUrl(TICKER, app, NOTICIAS, listener);
        // Results are posted to the main looper, which until runs in steps until the first success
        // has landed.
        AppHost.until(() -> successes.size() == 1);
        assertEquals(3, successes.get(0).size());

        JsonParser.getObjetosUrl(MISSING, app, NOTICIAS, listener);
        AppHost.until(() -> errors.size() == 1);
        // The failed request added an error and no second success.
        assertEquals(1, successes.size());
        assertFalse(offMainThread[0]);

        // Two requests that end before the main looper runs: each listener gets its own list.
        List<List<?>> other = new ArrayList<>();
        JsonParser.getObjetosUrl("http://www.sytenex.es/api/noticias/4001.json", app, NOTICIAS, new JsonParserListener() {
            @Override
            public void onSuccess(List<?> items) {
                other.add(items);
            }

            @Override
            public void onError(String error) {
            }
        });
        JsonParser.getObjetosUrl(TICKER, app, NOTICIAS, listener);
        // The sleep lets both requests finish before the main looper runs, so both results wait in
        // its queue together. The single news 4001 gives a list of one, and the ticker gives
        // three.
        Thread.sleep(1000);
        AppHost.until(() -> successes.size() == 2 && other.size() == 1);
        assertEquals(3, successes.get(1).size());
        assertEquals(1, other.get(0).size());
    }
}
