package es.sytenex.eurovision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.activities.SplashScreen;
import es.sytenex.eurovision.api.objects.estructura.Portada;
import es.sytenex.eurovision.widgets.PortadaView;

import localserver.LocalServer;

/**
 * The host's part, as Android and the network do it on a device: the local server in place of the
 * remote ones (reached through the JVM proxy setting), the services the app binds, the media the
 * device can play, and the main looper run until something has happened.
 */
public final class AppHost {

    private static final String[] MEDIA = {
            "http://www.sytenex.es/media/video.mp4", "http://www.sytenex.es/media/audio.mp3",
            "http://www.sytenex.es/stream/audio/5201", "http://www.sytenex.es/stream/audio/5202",
            "http://www.sytenex.es/stream/audio/7201", "http://www.sytenex.es/stream/video/7001"};

    private static HttpServer server;

    private AppHost() {
    }

    /** Starts the local server once, points the app at it and lets the device play its media. */
    public static int start() throws IOException {
        if (server == null) {
            server = LocalServer.start(0);
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:" + port + "/karaoke");
        for (String url : MEDIA) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
        Application app = RuntimeEnvironment.getApplication();
        bindable(app, es.sytenex.eurovision.audioPlayer.AudioService.class);
        bindable(app, es.sytenex.eurovision.player.AudioService.class);
        return port;
    }

    private static void bindable(Application app, Class<? extends android.app.Service> service) {
        Intent intent = new Intent(app, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service),
                Robolectric.setupService(service).onBind(intent));
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app (SplashScreen) and follows it to the main screen, as Android joins them. */
    public static MainActivity startMain() throws IOException {
        start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits for the main screen's front page and returns its first module of a type. Given modules
     * (a JSON list of Portada, as in estructura.json) replace the front page first, the way
     * MainActivity.setPortada fills it.
     */
    public static <T extends View> T module(MainActivity main, Class<T> type, String portadaJson, String textoVotacionSMS) {
        PortadaView portada = main.findViewById(R.id.portada);
        until(() -> portada.getChildCount() > 0);
        if (portadaJson != null) {
            List<Portada> modules = new Gson().fromJson(portadaJson, new TypeToken<List<Portada>>() { }.getType());
            portada.setData(modules, textoVotacionSMS);
        }
        until(() -> first(portada, type) != null);
        return first(portada, type);
    }

    private static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }
}
