package com.sytenex.apiclient.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sytenex.apiclient.model.Noticias;
import com.sytenex.apiclient.model.Season;
import com.sytenex.apiclient.utils.Utils;

import es.sytenex.eurovision.AppHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientRTVETest {

    private static final String TICKER = "http://www.sytenex.es/api/noticias/ticker.json";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<List<?>> results = new ArrayList<>();
    private boolean offMainThread;
    private final ApiClientRTVE.ApiClientRTVEListener listener = result -> {
        offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        results.add(result);
    };

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The delegate is a process-wide singleton that keeps the Context of its first use.
        ApiClientRTVEDelegate.sharedInstance = null;
    }

    @Test
    public void listsByIdAndByUrlComeBackOnTheMainThread() {
        ApiClientRTVE api = new ApiClientRTVE(app, false);
        api.getListaNoticiasById("4001", listener);
        AppHost.until(() -> results.size() == 1);
        api.getListaSeasonsByUrl("http://www.sytenex.es/api/programas/1001/temporadas", listener);
        AppHost.until(() -> results.size() == 2);

        Noticias noticia = (Noticias) results.get(0).get(0);
        assertEquals("4001", noticia.getId());
        assertEquals("Los finalistas llegan al escenario", noticia.getLongTitle());
        assertEquals(2, results.get(1).size());
        assertEquals("http://www.sytenex.es/api/programas/1001/temporadas.json", ((Season) results.get(1).get(0)).getUrlPetition());
        assertFalse(offMainThread);
    }

    @Test
    public void storedListComesBackUntilTheUrlExpires() {
        ApiClientRTVE api = new ApiClientRTVE(app);
        api.getListaNoticiasTickerTodos(listener);
        AppHost.until(() -> results.size() == 1);
        assertTrue(Utils.getExpirationTimeInPreferences(app, TICKER) > System.currentTimeMillis());

        // Not modified since the stored time: the stored items, not a new download.
        api.getListaNoticiasTickerTodos(listener);
        AppHost.until(() -> results.size() == 2);
        assertEquals(3, results.get(1).size());
        assertSame(results.get(0).get(2), results.get(1).get(2));

        // Modified since the stored time: downloaded again.
        Utils.saveExpirationTimeInPreferences(app, 1000, TICKER);
        api.getListaNoticiasTickerTodos(listener);
        AppHost.until(() -> results.size() == 3);
        assertEquals(3, results.get(2).size());
        assertNotSame(results.get(0).get(2), results.get(2).get(2));
    }

    @Test
    public void pagedCallsGiveOnePageOrAllPages() {
        ApiClientRTVE api = new ApiClientRTVE(app, false);
        api.getListaPaginadosByUrl(TICKER + "?size=2", 2, "Noticias", listener);
        AppHost.until(() -> results.size() == 1);
        api.getListaPaginadosCompletaByUrl(TICKER + "?size=2", "Noticias", listener);
        AppHost.until(() -> results.size() == 2);

        assertEquals(1, results.get(0).size());
        assertEquals("4003", ((Noticias) results.get(0).get(0)).getId());
        List<String> all = new ArrayList<>();
        for (Object item : results.get(1)) all.add(((Noticias) item).getId());
        assertEquals(List.of("4001", "4002", "4003"), all);
    }

    @Test
    public void stopDestroyAndClearDatabase() throws Exception {
        ApiClientRTVE api = new ApiClientRTVE(app);
        assertTrue(app.getDatabasePath("databasertveapi.db").exists());
        api.clearDatabase();
        assertFalse(app.getDatabasePath("databasertveapi.db").exists());

        // After each onStop the queue starts again, and each call gets the list of its own URL.
        List<String> got = new ArrayList<>();
        for (int round = 1; round <= 10; round++) {
            api.onStop();
            for (String name : new String[]{"4001", "mas-vistas", "ticker/deportes"}) {
                api.getListaPaginadosByUrl("http://www.sytenex.es/api/noticias/" + name + ".json", 1, "Noticias",
                        result -> got.add(name + " " + ((Noticias) result.get(0)).getId()));
            }
            int calls = 3 * round;
            AppHost.until(() -> got.size() == calls);
        }
        assertEquals(Set.of("4001 4001", "mas-vistas 4003", "ticker/deportes 4101"), new HashSet<>(got));

        // onDestroy cancels the running call: its list never arrives.
        api.getListaPaginadosByUrl(TICKER, 1, "Noticias", listener);
        Thread.sleep(300);
        api.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(results.isEmpty());
    }
}
