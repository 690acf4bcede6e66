/*
 * Drives ApiClientRTVE calls through a listener and waits for their results with AppHost.until. It
 * checks what comes back and on which thread for lists by id and by URL, stored lists that are
 * reused until the stored expiration time is moved back, and single pages versus all pages. It
 * also checks the effects of clearDatabase, onStop and onDestroy. Every listener result is
 * appended to results, and any delivery off the main looper sets offMainThread. TaskQueue
 * cancellation and a Video round trip through a Parcel are tested directly.
 */
package com.sytenex.apiclient.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;

import com.sytenex.apiclient.database.ApplicationDataContext;
import com.sytenex.apiclient.model.Noticias;
import com.sytenex.apiclient.model.Season;
import com.sytenex.apiclient.model.Video;
import com.sytenex.apiclient.thread.TaskQueue;
import com.sytenex.apiclient.utils.Utils;

import es.sytenex.eurovision.AppHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientRTVETest {

    /**
     * Besides being requested, this URL is the key under which Utils stores the expiration time.
     */
    private static final String TICKER = "http://www.sytenex.es/api/noticias/ticker.json";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one entry per listener call, in arrival order; the tests wait on its size.
     */
    private final List<List<?>> results = new ArrayList<>();
    private boolean offMainThread;
    private final ApiClientRTVE.ApiClientRTVEListener listener = result -> {
        // |= keeps the flag true once any delivery has come off the main looper.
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
        // The petition URL is the requested URL with ".json" appended.
        assertEquals("http://www.sytenex.es/api/programas/1001/temporadas.json", ((Season) results.get(1).get(0)).getUrlPetition());
        assertFalse(offMainThread);
    }

    @Test
    public void storedListComesBackUntilTheUrlExpires() {
        ApiClientRTVE api = new ApiClientRTVE(app);
        api.getListaNoticiasTickerTodos(listener);
        AppHost.until(() -> results.size() == 1);
        // The first call stores an expiration time later than now for the ticker URL.
        assertTrue(Utils.getExpirationTimeInPreferences(app, TICKER) > System.currentTimeMillis());

        // Not modified since the stored time: the stored items, not a new download.
        api.getListaNoticiasTickerTodos(listener);
        AppHost.until(() -> results.size() == 2);
        assertEquals(3, results.get(1).size());
        // assertSame shows the second call returned the same item object, not a newly built one.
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
        // With two items per page, page 2 of the three items holds only the last one, 4003; the
        // complete call joins every page into 4001, 4002, 4003.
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
        // Constructing the client is enough to create the database file.
        assertTrue(app.getDatabasePath("databasertveapi.db").exists());
        api.clearDatabase();
        assertFalse(app.getDatabasePath("databasertveapi.db").exists());

        // After each onStop the queue starts again, and each call gets the list of its own URL.
        List<String> got = new ArrayList<>();
        // Ten rounds, each starting with onStop and followed by three calls; if any call is lost,
        // the wait on the running total stalls.
        for (int round = 1; round <= 10; round++) {
            api.onStop();
            for (String name : new String[]{"4001", "mas-vistas", "ticker/deportes"}) {
                api.getListaPaginadosByUrl("http://www.sytenex.es/api/noticias/" + name + ".json", 1, "Noticias",
                        result -> got.add(name + " " + ((Noticias) result.get(0)).getId()));
            }
            // The total is cumulative, so round 4, for example, waits for 12 results.
            int calls = 3 * round;
            AppHost.until(() -> got.size() == calls);
        }
        // The set merges the rounds, so it has three entries only if each URL always returned its
        // own first id.
        assertEquals(Set.of("4001 4001", "mas-vistas 4003", "ticker/deportes 4101"), new HashSet<>(got));
        // Each onStop ends the waiting worker, so none is left over from the rounds.
        api.onStop();
        // Waits until no thread has a TaskQueue frame on its stack.
        AppHost.until(() -> Thread.getAllStackTraces().values().stream().noneMatch(frames -> Arrays.stream(frames)
                .anyMatch(frame -> frame.getClassName().startsWith(TaskQueue.class.getName()))));

        // onDestroy cancels the running call and a news read from the database: their lists never arrive.
        api.getListaPaginadosByUrl(TICKER, 1, "Noticias", listener);
        // Gives the network call time to start running before the database read and onDestroy.
        Thread.sleep(300);
        new ApplicationDataContext(app).getListaNoticiasFromDB(TICKER, listener::onFinish);
        api.onDestroy();
        // Runs main-looper work due within one second, so any delivery that was posted would reach
        // the listener before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void cancelledQueueRunsTheTasksAddedLater() throws Exception {
        TaskQueue queue = new TaskQueue();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        List<String> ran = new ArrayList<>();
        queue.addTask(task(ran, started, release), "1");
        queue.addTask(task(ran, null, null), "2");
        // Both tasks are added before start.
        queue.start();
        // The worker is in the first task and the second one waits: both are cancelled.
        started.await();
        // Cancels while the first task is blocked in onPreExecute and the second is still queued.
        queue.cancelTasks();
        // Releasing afterwards lets the cancelled first task get past onPreExecute; it must still
        // not reach onPostExecute.
        release.countDown();
        // A task added after cancelTasks should run normally.
        queue.addTask(task(ran, null, null), "3");
        AppHost.until(() -> ran.contains("3"));
        // Only "3" is present, so neither cancelled task delivered a result.
        assertEquals(List.of("3"), ran);
        queue.stop();
    }

    /**
     * When started and release are given, onPreExecute signals started and then blocks until
     * release; when both are null, it returns at once. doInBackground returns the name passed to
     * it, and onPostExecute appends that name to ran.
     */
    private static AsyncTask<String, Void, List<?>> task(List<String> ran, CountDownLatch started, CountDownLatch release) {
        return new AsyncTask<String, Void, List<?>>() {
            @Override
            protected void onPreExecute() {
                if (started != null) {
                    started.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        // Turns an interruption into a test failure.
                        throw new AssertionError(e);
                    }
                }
            }

            @Override
            protected List<?> doInBackground(String... urls) {
                return List.of(urls[0]);
            }

            @Override
            protected void onPostExecute(List<?> result) {
                ran.add((String) result.get(0));
            }
        };
    }

    @Test
    public void videoRebuiltFromAParcelHasNoHoursSincePublished() {
        Video video = new Video();
        video.setPublicationDate("12-05-2018 21:05:00");
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The original video gives a positive number of hours since its publication date.
        assertTrue(video.hoursSincePublished() > 0);
        // Unlike the original, the copy read back from the parcel gives -1.
        assertEquals(-1, Video.CREATOR.createFromParcel(parcel).hoursSincePublished());
    }
}
