/*
 * Tests DalvitorDeeplinkActivity on a show link, once with the app running in the background and
 * once with the app not running. follow builds the link activity from a VIEW intent on a dalvitor
 * group/show URI. assertShowOpened checks that the next activity the application starts is
 * EurovisionPlayerActivity, with the show's UUID as extra_show_uuid.
 */
package tv.dalvitor.cammentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.activities.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class DalvitorDeeplinkActivityTest {

    /**
     * The same UUID goes into the link and is expected back as the player's extra.
     */
    private static final String SHOW = "6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0003";

    private static DalvitorDeeplinkActivity follow() {
        return Robolectric.buildActivity(DalvitorDeeplinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dalvitor://group/g-1/show/" + SHOW))).setup().get();
    }

    private static void assertShowOpened() {
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EurovisionPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(SHOW, player.getStringExtra("extra_show_uuid"));
    }

    /** Job 3: a link followed while the app runs opens the show when the app comes back. */
    @Test
    public void linkOpensShowInRunningApp() throws IOException {
        MainActivity main = AppHost.startMain();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        // While MainActivity is paused, the link activity starts nothing itself.
        assertNull(shadowOf(follow()).getNextStartedActivity());
        instrumentation.callActivityOnResume(main);
        // The show opens only once MainActivity resumes.
        assertShowOpened();
    }

    /** With the app not running the link launches it; the splash (DeeplinkIgnore) is skipped. */
    @Test
    public void linkLaunchesAppAndMainScreenOpensShow() throws IOException {
        Intent launch = shadowOf(follow()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        // The test skips the splash and starts the main screen directly, which must then open the
        // show from the link.
        AppHost.startMain();
        assertShowOpened();
    }
}
