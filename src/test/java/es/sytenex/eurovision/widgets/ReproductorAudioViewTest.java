package es.sytenex.eurovision.widgets;

import static es.sytenex.eurovision.activities.DetalleActivityTest.frontPageNews;
import static es.sytenex.eurovision.activities.DetalleActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.player.AudioHelper;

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
        float oculta = fila.getTopMargin();
        long resuelta = System.currentTimeMillis() + 1000;
        AppHost.until(() -> System.currentTimeMillis() > resuelta);
        fila.findViewById(R.id.img_play_pause).performClick();
        AudioHelper audio = AudioHelper.getInstance(detalle);
        AppHost.until(() -> audio.hayAlgoSonando() && fila.getTopMargin() == 0);
        assertEquals(2000, ((SeekBar) fila.findViewById(R.id.seekbar_audio)).getMax());
        assertEquals("00:00 / 00:02", text(fila, R.id.tv_duracion_pista));
        NotificationManager avisos = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.until(() -> shadowOf(avisos).getAllNotifications().size() == 1);
        assertEquals("Entrevista con la presentadora", shadowOf(avisos).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        fila.findViewById(R.id.img_play_pause).performClick();
        assertFalse(audio.hayAlgoSonando());
        fila.findViewById(R.id.img_close_audio_player).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(oculta, fila.getTopMargin(), 0);
    }
}
