/*
 * Tests EurovisionPlayerActivity in four ways: onboarding then playback with lyrics and back to
 * close, the position kept across a recreate, work stopped once the screen is destroyed, and the
 * lyrics line chosen for a position. setUp starts the app and gives the show's video a duration in
 * the shadow metadata retriever. open builds the activity for a show UUID through
 * EurovisionPlayerActivity.getIntent. ok taps the onboarding OK button once it appears, and field
 * reads a private field of the activity by reflection.
 */
package tv.dalvitor.cammentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import es.sytenex.eurovision.AppHost;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.helpers.OnboardingPreferences;
import tv.dalvitor.cammentsdk.views.DalvitorOverlay;

@RunWith(RobolectricTestRunner.class)
public class EurovisionPlayerActivityTest {

    /**
     * The show UUID every test here opens; its lyrics are the ones checked for country ES.
     */
    static final String SPAIN = "6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0001";

    @Before
    public void setUp() throws IOException {
        AppHost.start();
        // The show lasts ten minutes, long enough for its lyrics.
        ShadowMediaMetadataRetriever.addMetadata("http://www.sytenex.es/media/video.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
    }

    static ActivityController<EurovisionPlayerActivity> open(String showUuid) {
        return Robolectric.buildActivity(EurovisionPlayerActivity.class,
                EurovisionPlayerActivity.getIntent(RuntimeEnvironment.getApplication(), showUuid)).setup();
    }

    static void ok(EurovisionPlayerActivity player) {
        // The OK button is not necessarily in the layout at once, so the click waits until it
        // exists.
        AppHost.until(() -> player.findViewById(R.id.cmmsdk_btn_ok) != null);
        player.findViewById(R.id.cmmsdk_btn_ok).performClick();
    }

    /** Job 2: a first-time user goes through the onboarding, the show plays with its lyrics, back closes. */
    @Test
    public void firstTimeUserSingsAlong() {
        EurovisionPlayerActivity player = open(SPAIN).get();
        // Two taps of OK get through the two onboarding pages before playback.
        ok(player);
        ok(player);
        AppHost.until(() -> player.getPlayerPosition() >= 3);
        TextView lyrics = player.findViewById(R.id.cmmsdk_tv_lyrics);
        AppHost.until(() -> "Las estrellas bailan lento".equals(lyrics.getText().toString()));
        player.onBackPressed();
        AppHost.until(player::isFinishing);
    }

    /** The new player after a rotation goes back to the show's position. */
    @Test
    public void rotationKeepsPosition() {
        // Marking all onboarding pages as seen skips the onboarding, so playback starts without
        // any taps.
        OnboardingPreferences.getInstance().setAllAboutPagesDisplayed();
        ActivityController<EurovisionPlayerActivity> controller = open(SPAIN);
        AppHost.until(() -> controller.get().getPlayerPosition() >= 3);
        // recreate replaces the activity, so controller.get() returns the new player from here on.
        controller.recreate();
        AppHost.until(() -> controller.get().getPlayerPosition() > 0);
        // The test waits for any reported position, then requires at least 3, which shows the
        // position was restored and did not restart from 0.
        assertTrue(controller.get().getPlayerPosition() >= 3);
    }

    /** A screen left does no more work: its lyrics ticks stop, and a show that arrives late is not played. */
    @Test
    public void leftScreenStopsItsWork() {
        OnboardingPreferences.getInstance().setAllAboutPagesDisplayed();
        ActivityController<EurovisionPlayerActivity> played = open(SPAIN);
        AppHost.until(() -> played.get().getPlayerPosition() > 0);
        played.pause().stop().destroy();
        Handler ticks = (Handler) field(played.get(), "handler");
        // Reads the private handler and positionUpdater fields; no update may still be pending
        // once the screen is destroyed.
        assertFalse(ticks.hasCallbacks((Runnable) field(played.get(), "positionUpdater")));

        // Left before the show's answer has reached the screen.
        ActivityController<EurovisionPlayerActivity> left = Robolectric.buildActivity(EurovisionPlayerActivity.class,
                EurovisionPlayerActivity.getIntent(RuntimeEnvironment.getApplication(), SPAIN)).create().start().resume();
        left.pause().stop().destroy();
        AppHost.settle();
        // Settling lets the late answer arrive; the player field must stay null, showing no player
        // was created for it.
        assertNull(field(left.get(), "player"));
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = EurovisionPlayerActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field becomes an AssertionError, which fails the test rather
            // than erroring it.
            throw new AssertionError(e);
        }
    }

    /** The line shown is the last one whose time has come; a country without lyrics shows none. */
    @Test
    public void lyricsLineDueAtPosition() {
        EurovisionPlayerActivity player = open(SPAIN).get();
        DalvitorOverlay overlay = player.findViewById(R.id.dalvitor_overlay);
        TextView lyrics = player.findViewById(R.id.cmmsdk_tv_lyrics);
        AppHost.until(() -> {
            // Called again on each check of the wait until the overlay shows a line; at position
            // 4, that line is the last one whose time has come.
            overlay.showLyricsIfNeeded(EuroCountry.fromString("ES"), 4);
            return lyrics.getVisibility() == View.VISIBLE;
        });
        assertEquals("Las estrellas bailan lento", lyrics.getText().toString());
        AppHost.until(() -> {
            // The country code xx has no lyrics, so the overlay hides the line.
            overlay.showLyricsIfNeeded(EuroCountry.fromString("xx"), 4);
            return lyrics.getVisibility() != View.VISIBLE;
        });
    }
}
