/*
 * Robolectric tests of the front page's live tiles. The first taps a live video tile and follows
 * its intent into VideoViewActivity. It then taps a radio tile and follows playback through the
 * shared audio binder into the mini player and the expanded player. The second checks that a
 * countdown tile stops changing once it is removed from the front page. Each test drives the real
 * MainActivity through AppHost helpers and waits on conditions rather than fixed delays wherever
 * the work is asynchronous.
 */
package es.sytenex.eurovision.widgets;

import static es.sytenex.eurovision.activities.DetalleActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.ExpandedAudioPlayerActivity;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.activities.VideoViewActivity;
import es.sytenex.eurovision.audioPlayer.AudioServiceBinder;
import es.sytenex.eurovision.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class DirectoPortadaViewTest {

    /**
     * Runs before each test, so each one begins from AppHost.newProcess rather than from whatever
     * the previous test left behind.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        AppHost.newProcess();
    }

    /** Job 5: once started, the front page's live video plays in the player, and its radio, resolved live, in the mini and the expanded player. */
    @Test
    public void directosDeLaPortada() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tap(main.findViewById(R.id.portada), "Ensayo general en directo");
        // The video tile launches its player with a for-result start, so the test waits on the
        // for-result queue until the tap has put an intent there.
        AppHost.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent video = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("http://www.sytenex.es/media/video.mp4", video.getStringExtra("es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO"));
        // Robolectric does not launch the intent by itself, so the test builds VideoViewActivity
        // from that intent and takes the EasyVideoPlayer from its layout.
        EasyVideoPlayer player = Robolectric.buildActivity(VideoViewActivity.class, video).setup().get().findViewById(R.id.player);
        AppHost.until(player::isPlaying);

        AppHost.tap(main.findViewById(R.id.portada), "La final en la radio");
        // The radio tile opens no activity; playback goes through the static
        // BaseActivity.AUDIO_SERVICE_BINDER, so the test waits on that binder's player.
        AppHost.until(() -> BaseActivity.AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying());
        AudioServiceBinder audio = BaseActivity.AUDIO_SERVICE_BINDER;
        assertEquals("http://www.sytenex.es/media/audio.mp3", audio.getAudioUri());
        assertEquals("La final en la radio", text(main.getAudioPlayer(), R.id.player_title));
        // Tapping the mini player's title starts the expanded player, which is then built from the
        // next started intent.
        main.getAudioPlayer().findViewById(R.id.player_title).performClick();
        ExpandedAudioPlayerActivity grande = Robolectric.buildActivity(ExpandedAudioPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("La final en la radio", text(grande, R.id.ape_title));
        // The expanded player hides its seek bar entirely for this radio live.
        assertEquals(View.GONE, grande.findViewById(R.id.ape_seek).getVisibility());
        grande.findViewById(R.id.ape_btn).performClick();
        // Idling the main looper runs any work the click posted, before the check that playback
        // has stopped.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.getAudioPlayer().isPlaying());
    }

    /** A live days away counts down on the front page, until its tile leaves it. */
    @Test
    public void countdownEndsWithTheTile() throws Exception {
        MainActivity main = AppHost.startMain();
        ViewGroup portada = main.findViewById(R.id.portada);
        // Child 2 of the front page is the tile with a countdown; PortadaViewTest shows the same
        // index holding the TV feed's upcoming live.
        View tile = portada.getChildAt(2);
        TextView segundos = tile.findViewById(R.id.next_live_countdown_seconds);
        // Two digits from 00 to 59 in the seconds field show the countdown has been filled in.
        AppHost.until(() -> segundos.getText().toString().matches("[0-5][0-9]"));
        portada.removeView(tile);
        String quedan = segundos.getText().toString();
        // Three seconds of looper time would change the seconds field if the removed tile kept
        // ticking, so an unchanged value shows its timer stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(quedan, segundos.getText().toString());
    }
}
