/*
 * Tests of audio playback in four parts. The first covers the audio row of a news detail, played
 * through AudioHelper, with its slide-in bar, seek bar, times and notification. The second covers
 * the player service itself: a double tap before preparation, an unopenable path, and destruction
 * while playing. The third covers a notification listener registered before the service connects.
 * The last covers the mini player's queued timers and the notification service across pause,
 * resume and destroy. Each test starts from AppHost.newProcess in setUp; tap clicks a view and
 * then drains the main looper, and ticks counts mini player lambdas waiting in the main looper's
 * queue.
 */
package es.sytenex.eurovision.widgets;

import static es.sytenex.eurovision.activities.DetalleActivityTest.frontPageNews;
import static es.sytenex.eurovision.activities.DetalleActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.api.objects.directo_externo.DirectosExternos;
import es.sytenex.eurovision.audioPlayer.AudioNotificationService;
import es.sytenex.eurovision.audioPlayer.AudioNotificationUtils;
import es.sytenex.eurovision.audioPlayer.AudioServiceBinder;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.player.AudioHelper;
import es.sytenex.eurovision.player.AudioService;

@RunWith(RobolectricTestRunner.class)
public class ReproductorAudioViewTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppHost.newProcess();
    }

    /** Job 4: a news body's audio row plays through the audio helper: the bar slides in with seek bar, times and notification; play pauses, close hides. */
    @Test
    public void audioDelCuerpo() throws Exception {
        DetalleActivity detalle = frontPageNews();
        ReproductorAudioView fila = detalle.findViewById(R.id.audio_player_detalle);
        // The margin before playing is the row's hidden position; the test compares against it
        // after close.
        float oculta = fila.getTopMargin();
        long resuelta = System.currentTimeMillis() + 1000;
        // Waits one real second, by wall clock rather than looper time, before the first tap;
        // servicioDelReproductor waits the same way.
        AppHost.until(() -> System.currentTimeMillis() > resuelta);
        fila.findViewById(R.id.img_play_pause).performClick();
        AudioHelper audio = AudioHelper.getInstance(detalle);
        // The bar slides in by bringing its top margin to 0, so the test waits for both playback
        // and the margin.
        AppHost.until(() -> audio.hayAlgoSonando() && fila.getTopMargin() == 0);
        // The clip lasts two seconds and the seek bar counts milliseconds, so its maximum is 2000
        // and the time label reads 00:00 / 00:02.
        assertEquals(2000, ((SeekBar) fila.findViewById(R.id.seekbar_audio)).getMax());
        assertEquals("00:00 / 00:02", text(fila, R.id.tv_duracion_pista));
        NotificationManager avisos = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.until(() -> shadowOf(avisos).getAllNotifications().size() == 1);
        assertEquals("Entrevista con la presentadora", shadowOf(avisos).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        fila.findViewById(R.id.img_play_pause).performClick();
        // Checked with no wait, so the pause must take effect within the click itself.
        assertFalse(audio.hayAlgoSonando());
        fila.findViewById(R.id.img_close_audio_player).performClick();
        // Half a second of looper time lets the slide-out finish, bringing the margin back to the
        // hidden value saved at the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(oculta, fila.getTopMargin(), 0);
    }

    /**
     * The player service: a second tap before the audio has prepared leaves it to start once
     * prepared; a path the player cannot open is reported; a service destroyed while playing stops.
     */
    @Test
    public void servicioDelReproductor() throws Exception {
        DetalleActivity detalle = frontPageNews();
        ReproductorAudioView fila = detalle.findViewById(R.id.audio_player_detalle);
        long resuelta = System.currentTimeMillis() + 1000;
        AppHost.until(() -> System.currentTimeMillis() > resuelta);
        AudioHelper audio = AudioHelper.getInstance(detalle);
        // As on a device, a call the player does not allow in its state puts it in error.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        try {
            fila.findViewById(R.id.img_play_pause).performClick();
            // The second tap arrives before preparation has finished. Under EMULATE, a start in
            // the wrong state would put the player in error, so still playing after 500 ms shows
            // that start waited for preparation.
            fila.findViewById(R.id.img_play_pause).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(audio.hayAlgoSonando());
        } finally {
            // Cleared in finally so the property never leaks into later tests, even when an
            // assertion fails.
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }

        List<String> errores = new ArrayList<>();
        // Each invalid-path report is collected as a string in this list.
        AudioHelper.audioService.registerInvalidPathListener(errores::add);
        // From now on, setting this URL as the shadow player's data source throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://www.sytenex.es/media/borrado.mp3"), new IOException("no existe"));
        audio.play("http://www.sytenex.es/media/borrado.mp3", "0");
        // Exactly one report, and it arrives without any wait, within the play call itself.
        assertEquals(1, errores.size());
        // After the failure, the row's play button still brings playback back.
        fila.findViewById(R.id.img_play_pause).performClick();
        AppHost.until(audio::hayAlgoSonando);

        // onDestroy is called directly, as the system would call it; nothing may still be sounding
        // afterwards.
        AudioHelper.audioService.onDestroy();
        assertFalse(audio.hayAlgoSonando());
    }

    /** A notification listener given to the audio helper before its service connects is registered once it does. */
    @Test
    public void oyenteDeNotificacionAntesDeConectar() throws Exception {
        AppHost.start();
        // With the static service reference cleared, the listener below is given to the helper
        // before any service is connected.
        AudioHelper.audioService = null;
        List<String> avisos = new ArrayList<>();
        // A dynamic proxy implements AudioServiceListener and records the name of every callback
        // made on it.
        AudioHelper.getInstance(RuntimeEnvironment.getApplication()).registerNotificationListener((AudioService.AudioServiceListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {AudioService.AudioServiceListener.class}, (oyente, metodo, args) -> {
                    avisos.add(metodo.getName());
                    return null;
                }));
        AppHost.until(() -> AudioHelper.audioService != null);
        AudioHelper.audioService.stop();
        // Stopping produces exactly one callback, onPaused, so the early listener was attached,
        // and attached only once.
        assertEquals(List.of("onPaused"), avisos);
    }

    /**
     * The mini player keeps one progress timer and one live-mark chain through pause and resume,
     * and stops them when its screen is destroyed; the audio notification's service, paused and
     * resumed, is in the foreground again, and is not restarted in a new process.
     */
    @Test
    public void temporizadoresDelMiniReproductor() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tap(main.findViewById(R.id.portada), "Todo listo para la gran final");
        ActivityController<DetalleActivity> pantalla = Robolectric.buildActivity(DetalleActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AudioPlayer barra = pantalla.get().getAudioPlayer();
        AudioServiceBinder audio = BaseActivity.AUDIO_SERVICE_BINDER;
        audio.setItem(null);
        // With no item and a plain audio URI, and no radio live set, pausing leaves no mini player
        // timer queued.
        audio.setAudioUri("http://www.sytenex.es/media/audio.mp3");
        barra.playAudio();
        AppHost.until(() -> audio.getAudioPlayer().isPlaying());
        tap(barra.findViewById(R.id.player_btn));
        assertEquals(0, ticks());

        // Once a radio live is set, a pause followed by a resume must leave exactly one queued
        // timer, not one more for each resume.
        audio.setDirectoRadio(new DirectosExternos());
        barra.playAudio();
        AppHost.until(() -> audio.getAudioPlayer().isPlaying());
        tap(barra.findViewById(R.id.player_btn));
        tap(barra.findViewById(R.id.player_btn));
        assertEquals(1, ticks());

        AudioNotificationUtils.createAudioNotification(pantalla.get(), "La final en la radio", null, "http://www.sytenex.es/imagenes/video-1.png");
        AppHost.until(() -> AudioNotificationUtils.mAudioNotification != null);
        // The notification service is created but not yet started, so the pause and resume updates
        // below reach it first.
        ServiceController<AudioNotificationService> aviso = Robolectric.buildService(AudioNotificationService.class).create();
        AudioNotificationUtils.updateAudioNotificationPlayStatus(main, false);
        AudioNotificationUtils.updateAudioNotificationPlayStatus(main, true);
        // After the pause then resume, the start command must leave the service in the foreground.
        aviso.startCommand(0, 1);
        assertFalse(shadowOf(aviso.get()).isForegroundStopped());
        // A null intent returns START_NOT_STICKY, so the system does not recreate the service in a
        // new process.
        assertEquals(Service.START_NOT_STICKY, aviso.get().onStartCommand(null, 0, 2));

        // Destroying the screen must clear every queued mini player timer.
        pantalla.pause().stop().destroy();
        assertEquals(0, ticks());
    }

    /** A tap, then the main looper runs. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper, so the caller sees its effects
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Timers of the mini player waiting on the main looper. */
    private static int ticks() {
        StringBuilder cola = new StringBuilder();
        Looper.getMainLooper().dump(linea -> cola.append(linea).append('\n'), "");
        // Splitting with limit -1 keeps trailing empty pieces, so n matches always give n + 1
        // pieces; for example, two queued lambdas give three pieces and a count of 2.
        return cola.toString().split("widgets\\.AudioPlayer\\$\\$Lambda", -1).length - 1;
    }
}
