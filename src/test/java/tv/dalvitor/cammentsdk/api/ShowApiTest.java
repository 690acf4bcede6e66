/*
 * Checks through ShowProvider that getShows sends the passcode it is called with. After the "otro"
 * call, the stored placeholder show vanishes, which shows that reply was applied, and the Spain
 * show must then be absent. The "karaoke" call must bring the Spain show in.
 */
package tv.dalvitor.cammentsdk.api;

import static org.junit.Assert.assertNull;

import com.dalvitor.clientsdk.model.Show;

import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.sytenex.eurovision.AppHost;
import tv.dalvitor.cammentsdk.data.ShowProvider;

@RunWith(RobolectricTestRunner.class)
public class ShowApiTest {

    private static final String SPAIN = "6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0001";

    /** The passcode asked for is sent: another passcode lists no show; the provider's lists them. */
    @Test
    public void sendsThePasscodeItIsGiven() throws Exception {
        AppHost.start();
        Show stored = new Show();
        stored.setUuid("stored");
        ShowProvider.insertShows(Collections.singletonList(stored));
        ApiManager.getInstance().getShowApi().getShows("otro");
        AppHost.until(() -> ShowProvider.getShowByUuid("stored") == null);
        // The 300 ms pause gives a late insert of the Spain show time to land before its absence
        // is asserted.
        Thread.sleep(300);
        assertNull(ShowProvider.getShowByUuid(SPAIN));
        ApiManager.getInstance().getShowApi().getShows("karaoke");
        AppHost.until(() -> ShowProvider.getShowByUuid(SPAIN) != null);
    }
}
