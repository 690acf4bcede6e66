package es.sytenex.eurovision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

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

    /**
     * Frames of work in flight on another thread: the app's own code, the local server's, and the
     * background tasks of the libraries that hand their results to the main thread.
     */
    private static final Pattern WORK = Pattern.compile("(es\\.sytenex|com\\.sytenex|tv\\.dalvitor|com\\.dalvitor|localserver)\\."
            + "|android\\.os\\.AsyncTask|rx\\.internal\\.schedulers\\.ScheduledAction|com\\.bumptech\\.glide\\.load\\.engine\\.DecodeJob");

    private static HttpServer server;

    private AppHost() {
    }

    /** Starts the local server once, points the app at it and lets the device play its media. */
    public static int start() throws IOException {
        try {
            newProcess();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            server = LocalServer.start(0);
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:" + port + "/karaoke");
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + port + "/karaoke/s3");
        System.setProperty("sts.endpoint", "http://127.0.0.1:" + port + "/karaoke/sts");
        for (String url : MEDIA) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
        Application app = RuntimeEnvironment.getApplication();
        // The player service's binder exists before the service is created, so it is registered
        // first: creating a service runs the main looper, where screens of earlier tests may bind it.
        Intent player = new Intent(app, es.sytenex.eurovision.player.AudioService.class);
        org.robolectric.android.controller.ServiceController<es.sytenex.eurovision.player.AudioService> playerService =
                Robolectric.buildService(es.sytenex.eurovision.player.AudioService.class, player);
        bindable(app, player, playerService.get().onBind(player));
        playerService.create();
        Intent audio = new Intent(app, es.sytenex.eurovision.audioPlayer.AudioService.class);
        bindable(app, audio, Robolectric.setupService(es.sytenex.eurovision.audioPlayer.AudioService.class).onBind(audio));
        return port;
    }

    private static void bindable(Application app, Intent intent, android.os.IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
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

    /**
     * Runs the main looper until no work the app started is left on another thread, so that no
     * answer reaches the main looper after the test has ended (it would run in the next test's set-up).
     */
    public static void settle() {
        int[] quiet = {0};
        until(() -> (quiet[0] = busy() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet[0] + 1) == 3);
    }

    /** Whether another thread runs work of the app (one that waits for more work is idle). */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)
                        && WORK.matcher(frame.getClassName()).lookingAt()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Launches the app (SplashScreen) and follows it to the main screen, as Android joins them, and
     * returns once the front page has been built and its modules have loaded.
     */
    public static MainActivity startMain() throws IOException {
        start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        shadowOf(splash).getNextStartedActivityForResult();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ViewGroup portada = main.findViewById(R.id.portada);
        until(() -> portada.getChildCount() > 0);
        settle();
        return main;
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

    /** Taps the side-menu row of the option with that title (a row's tag is its Opcion). */
    public static void tapMenu(MainActivity main, String titulo) {
        ViewGroup rows = main.findViewById(R.id.ll_items_slide_menu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.tv_menu_item);
            if (row != null && row.getTag() instanceof es.sytenex.eurovision.api.objects.estructura.Opcion
                    && titulo.equals(((es.sytenex.eurovision.api.objects.estructura.Opcion) row.getTag()).titulo)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu row " + titulo);
    }

    /** Waits for a view showing the text and taps it as a finger does: the nearest view around it that takes clicks. */
    public static void tap(View root, String text) {
        until(() -> withText(root, text) != null);
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clears the static state that a new process would not have and that earlier tests in this JVM
     * left behind: the bound audio binder, the screens counted as started, the shared audio helper
     * and ButterKnife's tap debounce (re-armed by a post that a test's end drops).
     */
    public static void newProcess() throws ReflectiveOperationException {
        es.sytenex.eurovision.base.BaseActivity.AUDIO_SERVICE_BINDER = null;
        set(es.sytenex.eurovision.base.BaseActivity.class, "sPantallasVisibles", 0);
        set(es.sytenex.eurovision.player.AudioHelper.class, "instance", null);
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static void set(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** An app that handles the intent is installed on the device (a browser, a mail app...). */
    public static void installApp(Intent intent) {
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "com.example.app";
        app.activityInfo.name = "App";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }
}
