/*
 * Drives the news detail screens end to end through AppHost. The app starts against the local
 * server, and a news item is opened from the front page or from the Actualidad list. The tests
 * then assert on the texts, body rows, share intent, side list and audio players shown.
 * Robolectric qualifiers pick between DetalleActivity and DetalleActivityTablet. The helpers at
 * the end hold the shared steps: opening the front page's first news, reading the header image's
 * request, tapping with a looper run, building the next started screen and joining texts.
 */
package es.sytenex.eurovision.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.audioPlayer.AudioNotificationService;
import es.sytenex.eurovision.audioPlayer.AudioNotificationUtils;
import es.sytenex.eurovision.audioPlayer.AudioServiceBinder;
import es.sytenex.eurovision.audioPlayer.AudioServiceBinder.PlayPauseNotificationReceiver;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.widgets.AudioPlayer;
import es.sytenex.eurovision.widgets.detalle.DetalleView;

@RunWith(RobolectricTestRunner.class)
public class DetalleActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Static fields outlive a test in the same JVM, so they are reset before each test to what
        // a new process would have.
        AppHost.newProcess();
    }

    /** Job 1: the front page's first news opens its detail: texts, related video header, body rows, share. */
    @Test
    public void noticiaDeLaPortada() throws Exception {
        DetalleActivity detalle = frontPageNews();
        DetalleView cuerpo = detalle.findViewById(R.id.detalle_view);
        // The body fills asynchronously, so the row types below are read only once all ten rows
        // exist.
        AppHost.until(() -> cuerpo.getChildCount() == 10);
        // The header's image request carries the related video's picture after i=, which shows
        // that the header was taken from the related video.
        assertTrue(headerImage(detalle).endsWith("i=http://www.sytenex.es/imagenes/video-1.png"));
        // text joins the five views' texts with "|", so one assert covers the toolbar, title,
        // date, author and summary, in that order.
        assertEquals("Festival 2025|Todo listo para la gran final|16.5.2025|Redacción|La final del sábado, en cifras.", text(detalle,
                R.id.toolbar_title, R.id.tv_titulo_detalle, R.id.tv_fecha_detalle, R.id.tv_autor_detalle, R.id.tv_resumen_detalle));
        int[] filas = new int[10];
        for (int i = 0; i < filas.length; i++) {
            filas[i] = cuerpo.getAdapter().getItemViewType(i);
        }
        // text, image, text with a link, video, text, audio, tweet, Instagram, YouTube, text
        assertArrayEquals(new int[] {101, 2, 101, 4, 101, 3, 102, 103, 104, 101}, filas);
        // Row 2 is the text row with a link; its text must carry exactly one URLSpan.
        Spanned enlace = (Spanned) ((TextView) cuerpo.getChildAt(2).findViewById(R.id.tv_texto_detalle)).getText();
        assertEquals(1, enlace.getSpans(0, enlace.length(), URLSpan.class).length);

        // click also idles the main looper, so the share intent has been started before it is
        // read.
        click(detalle.findViewById(R.id.fab_compartir_detalle));
        Intent compartir = shadowOf(detalle).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " http://www.sytenex.es/n/1001", compartir.getAction() + " " + compartir.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Job 1 on a tablet in landscape: the news is shared; the side list holds the front page's news
     * and swaps the item in place; a video picked after a news item with its own related video is
     * the one that plays.
     */
    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletaConListaLateral() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tap(main.findViewById(R.id.portada), "Todo listo para la gran final");
        // next fails unless the started screen is the tablet detail, which the sw600dp-land
        // qualifier selects.
        DetalleActivityTablet detalle = next(DetalleActivityTablet.class, main);
        assertTrue(headerImage(detalle).endsWith("i=http://www.sytenex.es/imagenes/video-1.png"));
        click(detalle.findViewById(R.id.fab_compartir_detalle));
        assertEquals("http://www.sytenex.es/n/1001", shadowOf(detalle).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        ListView lista = detalle.findViewById(R.id.noticiasList);
        // A hidden list yields 0 instead of its count, so this assert also fails when the side
        // list is not shown; the four rows are the front page's news.
        assertEquals(4, lista.isShown() ? lista.getAdapter().getCount() : 0);
        // performItemClick needs a row view, so one is made from the adapter for position 2. The
        // wait below shows that this same screen's title changes.
        lista.performItemClick(lista.getAdapter().getView(2, null, lista), 2, 2);
        AppHost.until(() -> text(detalle, R.id.tv_titulo_detalle).equals("La canción española, en el puesto doce"));
        lista.performItemClick(lista.getAdapter().getView(3, null, lista), 3, 3);
        // settle waits until no app work is left on other threads, so the load for position 3 has
        // finished before position 1 is picked.
        AppHost.settle();
        lista.performItemClick(lista.getAdapter().getView(1, null, lista), 1, 1);
        click(detalle.findViewById(R.id.img_detalle_play_video));
        // The play tap starts the video screen for a result, and its id extra must be the video of
        // the item picked last.
        assertEquals("5101", shadowOf(detalle).getNextStartedActivityForResult().intent.getStringExtra("es.sytenex.eurovision.KEY_ID_VIDEO"));
    }

    /**
     * Job 3: a listed news item with related audio plays it in the mini player, which opens the
     * expanded player; leaving the app shows its notification, whose button pauses and whose tap
     * reopens the detail; leaving again builds a new one.
     */
    @Test
    public void audioEnElMiniReproductor() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Actualidad");
        // The list view exists only once the Actualidad section has loaded, so the wait checks it
        // for null before counting its five rows.
        AppHost.until(() -> main.findViewById(R.id.lv_noticia) != null && ((ListView) main.findViewById(R.id.lv_noticia)).getCount() == 5);
        ListView lista = main.findViewById(R.id.lv_noticia);
        lista.performItemClick(lista.getAdapter().getView(4, null, lista), 4, 4);
        // The controller is kept so the screen can later be paused and stopped like a screen the
        // user leaves.
        ActivityController<DetalleActivity> pantalla = Robolectric.buildActivity(DetalleActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        DetalleActivity detalle = pantalla.get();
        AppHost.until(() -> detalle.findViewById(R.id.img_detalle_play_audio).isShown());
        click(detalle.findViewById(R.id.img_detalle_play_audio));
        // The binder is set only once the service is bound, and playback starts on a later looper
        // turn, hence the wait.
        AppHost.until(() -> BaseActivity.AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying());
        AudioServiceBinder audio = BaseActivity.AUDIO_SERVICE_BINDER;
        assertEquals("http://www.sytenex.es/stream/audio/5202", audio.getAudioUri());
        AudioPlayer barra = detalle.getAudioPlayer();
        // A hidden mini player yields an empty string, so the title assert also checks that the
        // bar is shown.
        assertEquals("Así votará el público", barra.isShown() ? text(barra, R.id.player_title) : "");
        click(barra.findViewById(R.id.player_btn));
        assertFalse(audio.getAudioPlayer().isPlaying());

        click(barra.findViewById(R.id.player_title));
        ActivityController<ExpandedAudioPlayerActivity> grande = Robolectric.buildActivity(ExpandedAudioPlayerActivity.class, shadowOf(detalle).getNextStartedActivity()).setup();
        // AppHost gives each media URL a 2000 ms duration, shown here as 00:00:02.
        assertEquals("Así votará el público|00:00:02", text(grande.get(), R.id.ape_title, R.id.ape_duration));
        SeekBar posicion = grande.get().findViewById(R.id.ape_seek);
        posicion.setProgress(1000);
        // The screen is handed the end of a drag, as a finger's release would. A progress of 1000
        // then shows as 00:00:01, so the progress is in milliseconds.
        grande.get().onStopTrackingTouch(posicion);
        AppHost.until(() -> text(grande.get(), R.id.ape_seek_text).equals("00:00:01"));
        click(grande.get().findViewById(R.id.ape_btn));
        assertTrue(audio.getAudioPlayer().isPlaying());
        click(grande.get().findViewById(R.id.ape_close));
        // The expanded player is taken through the end of its lifecycle, leaving the detail as the
        // top screen.
        grande.pause().stop().destroy();

        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        // With both screens stopped no screen is visible, as when the user leaves the app; the
        // wait below then expects the audio notification.
        pantalla.pause().stop();
        AppHost.until(() -> AudioNotificationUtils.mAudioNotification != null);
        // The notification is read from the foreground service that shows it.
        Notification aviso = shadowOf(Robolectric.buildService(AudioNotificationService.class).create().get()).getLastForegroundNotification();
        // The notification's RemoteViews are inflated into real views, so that its title can be
        // read and its button tapped.
        View vista = aviso.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Así votará el público", text(vista, R.id.title));
        vista.findViewById(R.id.play_pause).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(PlayPauseNotificationReceiver.class.getName())));
        // The button only starts the PlayPauseNotificationReceiver service, which Robolectric does
        // not run by itself, so its intent is handled here; that pauses playback.
        Robolectric.buildIntentService(PlayPauseNotificationReceiver.class).handleIntent();
        assertFalse(audio.getAudioPlayer().isPlaying());

        // A tap on the notification fires its PendingIntent, whose saved intent rebuilds the
        // detail of the playing audio and stops the notification service.
        ActivityController<DetalleActivity> reabierta = Robolectric.buildActivity(DetalleActivity.class, shadowOf(aviso.contentIntent).getSavedIntent()).setup();
        assertEquals("Así votará el público", text(reabierta.get(), R.id.tv_titulo_detalle));
        assertEquals(AudioNotificationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Robolectric.buildIntentService(PlayPauseNotificationReceiver.class).handleIntent();
        reabierta.pause().stop();
        // Leaving again must build a new notification object, not reuse the earlier one.
        AppHost.until(() -> AudioNotificationUtils.mAudioNotification != null && AudioNotificationUtils.mAudioNotification != aviso);
        click(reabierta.get().getAudioPlayer().findViewById(R.id.player_close));
        // Closing the mini player must both stop playback and hide the bar.
        assertFalse(audio.getAudioPlayer().isPlaying() || reabierta.get().getAudioPlayer().isShown());
    }

    /** Job 3 on a tablet: a listed news item's related audio is the one that plays. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletaConAudioRelacionado() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Actualidad");
        AppHost.until(() -> main.findViewById(R.id.lv_noticia) != null && ((ListView) main.findViewById(R.id.lv_noticia)).getCount() == 5);
        ListView lista = main.findViewById(R.id.lv_noticia);
        lista.performItemClick(lista.getAdapter().getView(4, null, lista), 4, 4);
        // The sw600dp qualifier alone, without landscape, already leads to the tablet detail.
        DetalleActivityTablet detalle = next(DetalleActivityTablet.class, main);
        AppHost.until(() -> detalle.findViewById(R.id.img_detalle_play_audio).isShown());
        click(detalle.findViewById(R.id.img_detalle_play_audio));
        AppHost.until(() -> BaseActivity.AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying());
        assertEquals("http://www.sytenex.es/stream/audio/5202", BaseActivity.AUDIO_SERVICE_BINDER.getAudioUri());
    }

    /**
     * Opens the front page's first news as a phone detail and returns once its related video
     * header is ready; other tests can call it too.
     */
    public static DetalleActivity frontPageNews() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tap(main.findViewById(R.id.portada), "Todo listo para la gran final");
        DetalleActivity detalle = next(DetalleActivity.class, main);
        // The header counts as loaded only once the play button is shown and the video image view
        // exists.
        AppHost.until(() -> detalle.findViewById(R.id.img_detalle_play_video).isShown() && detalle.findViewById(R.id.img_video_detalle) != null);
        return detalle;
    }

    /** Glide keeps the view's request as its tag. */
    private static String headerImage(Activity detalle) throws ReflectiveOperationException {
        View cabecera = detalle.findViewById(R.id.img_detalle);
        AppHost.until(() -> cabecera.getTag() != null);
        // The request keeps its model in a private field named model, read here by reflection as
        // the URL string the image was loaded from.
        Field model = cabecera.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(cabecera.getTag());
    }

    /** A tap, then the main looper runs (as between two taps). */
    static void click(View view) {
        view.performClick();
        // idle runs only the tasks already due on the main looper; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the screen that the given one started, checks its class, and builds it through setup,
     * which takes it to the resumed state.
     */
    static <T extends Activity> T next(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each started screen is taken
        // only once.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Looks up each id under an Activity or a View and joins the texts with "|", so ids whose
     * views show "A" and "B" give "A|B". Each id must name a TextView under the parent.
     */
    public static String text(Object parent, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
            all.append(all.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        return all.toString();
    }
}
