/*
 * These tests cover the video player reached from a news detail and from the live tab, and what it
 * does when no cast device is present. The news detail comes from DetalleActivityTest's
 * frontPageNews and click helpers. forResult takes the next request started for a result and
 * checks that it targets VideoViewActivity with ChromecastHelper.REQUEST_CODE. playing builds the
 * player from that intent and waits until it reports playing.
 */
package es.sytenex.eurovision.activities;

import static es.sytenex.eurovision.activities.DetalleActivityTest.click;
import static es.sytenex.eurovision.activities.DetalleActivityTest.frontPageNews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.sytenex.stats.StatsManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.chromecast.ChromecastHelper;
import es.sytenex.eurovision.helpers.CurrentMediaSingleton;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test runs in a fresh AppHost process.
        AppHost.newProcess();
    }

    /** Job 2: the detail's video row and play button open the player, which resolves the video, plays it and sends its stats; back closes it. */
    @Test
    public void videoDelDetalle() throws Exception {
        DetalleActivity detalle = frontPageNews();
        click(detalle.findViewById(R.id.img_video_detalle));
        // The video row's request is taken from the queue here, so the play button's request is
        // the next one read.
        assertEquals("5101", forResult(detalle).intent.getStringExtra("es.sytenex.eurovision.KEY_ID_VIDEO"));
        click(detalle.findViewById(R.id.img_detalle_play_video));
        IntentForResult pedido = forResult(detalle);
        assertEquals("5101", pedido.intent.getStringExtra("es.sytenex.eurovision.KEY_ID_VIDEO"));
        // Recorded stats events are cleared just before the player is built, so the later check
        // sees only the events the player sends.
        StatsManage.EVENTS.clear();
        VideoViewActivity video = playing(pedido).get();
        assertTrue(StatsManage.EVENTS.stream().anyMatch(e -> e.startsWith("event start")));
        click(video.findViewById(R.id.back));
        assertTrue(video.isFinishing());
    }

    /** Job 6: a channel of the live tab resolves its stream and plays it as a live URL. */
    @Test
    public void canalDelDirecto() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Directos");
        AppHost.tap(main.findViewById(R.id.viewpager), "Escenario");
        // The channel opens asynchronously, so the test waits until a request for a result is
        // queued.
        AppHost.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        IntentForResult pedido = forResult(main);
        // The live channel is handed over as a stream URL extra, not as a video id.
        assertEquals("http://www.sytenex.es/media/video.mp4", pedido.intent.getStringExtra("es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO"));
        playing(pedido);
    }

    /** Job 7: with no cast device around, the player hides its cast button and the return to the detail casts nothing. */
    @Test
    public void sinDispositivoDeCast() throws Exception {
        DetalleActivity detalle = frontPageNews();
        click(detalle.findViewById(R.id.img_detalle_play_video));
        IntentForResult pedido = forResult(detalle);
        ActivityController<VideoViewActivity> video = playing(pedido);
        // With no cast device present, the media route button is GONE.
        assertEquals(View.GONE, video.get().findViewById(R.id.media_route_button).getVisibility());
        click(video.get().findViewById(R.id.back));
        // The player is torn down before the detail receives a cancelled result for the same
        // request intent.
        video.pause().stop().destroy();
        shadowOf(detalle).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
        // The test waits one second of wall-clock time so that work following the result can run
        // before it checks that no current media was set.
        long fin = System.currentTimeMillis() + 1000;
        AppHost.until(() -> System.currentTimeMillis() > fin);
        assertNull(CurrentMediaSingleton.getCurrentMedia());
    }

    private static IntentForResult forResult(Activity from) {
        IntentForResult pedido = shadowOf(from).getNextStartedActivityForResult();
        // Class name and request code are compared as one string, so a mismatch shows both.
        assertEquals(VideoViewActivity.class.getName() + " " + ChromecastHelper.REQUEST_CODE,
                pedido.intent.getComponent().getClassName() + " " + pedido.requestCode);
        return pedido;
    }

    private static ActivityController<VideoViewActivity> playing(IntentForResult pedido) {
        ActivityController<VideoViewActivity> video = Robolectric.buildActivity(VideoViewActivity.class, pedido.intent).setup();
        // The player loads asynchronously, so isPlaying is polled until it returns true.
        AppHost.until(((EasyVideoPlayer) video.get().findViewById(R.id.player))::isPlaying);
        return video;
    }
}
