/*
 * Robolectric tests of the shows list screen. The first test reaches EurovisionShowsActivity from
 * MainActivity's karaoke module and waits for five rows. It checks the first row's singer, song
 * and flag, then taps the row and checks the intent for EurovisionPlayerActivity and its show uuid
 * extra. The second test stores one show and sets apigateway.endpoint, which the stubbed API
 * client reads on each request, to port 1 on the loopback address. It then expects the no-network
 * toast, with that stored show as the only row. setUp calls AppHost.start() before each test.
 */
package tv.dalvitor.cammentsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvitor.clientsdk.model.Show;

import java.io.IOException;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.widgets.KaraokeView;
import tv.dalvitor.cammentsdk.data.ShowProvider;

@RunWith(RobolectricTestRunner.class)
public class EurovisionShowsActivityTest {

    @Before
    public void setUp() throws IOException {
        AppHost.start();
    }

    /** Job 1: the front page's karaoke module opens the shows list; a show opens its player. */
    @Test
    public void karaokeModuleListsShowsAndOpensOne() throws IOException {
        MainActivity main = AppHost.startMain();
        // Under Robolectric, a click that starts an activity only records the intent. The next
        // statement takes that intent from the main activity's shadow and builds
        // EurovisionShowsActivity from it.
        AppHost.module(main, KaraokeView.class, null, null).performClick();
        EurovisionShowsActivity shows = Robolectric.buildActivity(EurovisionShowsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = shows.findViewById(R.id.cmmsdk_rv_shows);
        // Rows arrive after setup returns, so the test waits for all five before it reads the
        // first one.
        AppHost.until(() -> list.getChildCount() == 5);
        assertEquals("Amaia & Alfred", text(list, R.id.cmmsdk_tv_singer));
        assertEquals("Tu Canción", text(list, R.id.cmmsdk_tv_song));
        // Flags are compared by the resource id that the drawable was created from, not by its
        // pixels.
        assertEquals(R.drawable.cmmsdk_flag_es, flag(list));
        list.getChildAt(0).performClick();
        Intent player = shadowOf(shows).getNextStartedActivity();
        assertEquals(EurovisionPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The expected uuid is the Spain show's, the same value the other tests keep as SPAIN.
        assertEquals("6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0001", player.getStringExtra("extra_show_uuid"));
    }

    /**
     * Server unreachable: the no-network toast, and the show stored before stays listed; its
     * unknown country gets the default flag.
     */
    @Test
    public void noNetworkKeepsStoredShows() throws IOException {
        Show stored = new Show();
        stored.setUuid("stored");
        stored.setCountryCode("xx");
        ShowProvider.insertShows(Collections.singletonList(stored));
        // Nothing answers on port 1 at the loopback address, so the stub's HttpURLConnection
        // request fails with an IOException, which it wraps in AmazonClientException.
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:1/karaoke");
        EurovisionShowsActivity shows = Robolectric.buildActivity(EurovisionShowsActivity.class).setup().get();
        RecyclerView list = shows.findViewById(R.id.cmmsdk_rv_shows);
        // Waits until a toast exists and the list holds exactly one row, the stored show.
        AppHost.until(() -> ShadowToast.getLatestToast() != null && list.getChildCount() == 1);
        assertEquals(shows.getString(R.string.cmmsdk_no_network), ShadowToast.getTextOfLatestToast());
        // The stored show's country code "xx" is expected to give the cmmsdk_flag_gb drawable.
        assertEquals(R.drawable.cmmsdk_flag_gb, flag(list));
        AppHost.start();
    }

    /**
     * Returns the resource id behind the first row's flag image, taken from the drawable's
     * Robolectric shadow.
     */
    private static int flag(RecyclerView list) {
        ImageView flag = list.getChildAt(0).findViewById(R.id.cmmsdk_iv_flag);
        return shadowOf(flag.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the text of the view with this id in the first row. The id must belong to a TextView,
     * or the cast throws ClassCastException.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
