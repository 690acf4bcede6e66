/*
 * These tests cover what the splash screen does at start-up. It downloads the structure or reuses
 * the stored one, sets the next sync time, and then opens MainActivity or shows the download
 * error. setUp resets the process, starts AppHost, deletes the stored structure file and clears
 * the singleton, so each test starts with nothing stored. The helpers store a structure with a
 * chosen version, run the splash until it starts MainActivity, check the error dialog, and compare
 * the next sync time with a 30 s tolerance.
 */
package es.sytenex.eurovision.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.Calls;
import es.sytenex.eurovision.api.HttpClient;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.helpers.EstructuraSingleton;
import es.sytenex.eurovision.helpers.SerializerHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * The structure is stored in this file; setUp deletes it and the first test waits for it to
     * exist.
     */
    private static final String FICHERO = "es.sytenex.eurovision.estructura";

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        AppHost.start();
        ctx.deleteFile(FICHERO);
        EstructuraSingleton.getInstance(ctx).clear();
    }

    /** Job 1: online, the structure is stored, the next sync set, and 2 s later the newest edition opens. */
    @Test
    public void arrancaConConexionYAbreLaEdicionMasNueva() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppHost.until(() -> SerializerHelper.existSerializeObject(ctx, FICHERO));
        // Even once the file exists, the splash has not yet started MainActivity.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The launch is delayed: moving the main looper's clock forward 2 s releases it, and the
        // splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // With the served structure, the next sync falls about 3600 s ahead.
        assertSincronizaEn(3600);

        // MainActivity is built from the exact intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The toolbar and status bar colours come from the newest edition.
        assertEquals(Color.parseColor("#1F4E9A"), ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(Color.parseColor("#E8A33D"), main.getWindow().getStatusBarColor());
        assertEquals("Festival 2025", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // The newest edition's menu has eight rows.
        assertEquals(Arrays.asList("Inicio", "Actualidad", "Lo último", "Participantes", "Directos",
                "Bases del concurso", "Web del festival", "Karaoke"), filasMenu(main));
        ImageView logo = main.findViewById(R.id.img_edicion_cabecera);
        ImageView cabeceraMenu = main.findViewById(R.id.img_header_slide_menu);
        // The header logo and the menu header image load asynchronously, so the test waits for
        // both.
        AppHost.until(() -> logo.getDrawable() != null && cabeceraMenu.getDrawable() != null);
    }

    /** Only a strictly newer version replaces the stored structure; the next sync follows the one kept. */
    @Test
    public void laEstructuraGuardadaSoloLaSustituyeUnaVersionMasNueva() {
        // A stored version 5 beats served version 1, so it is kept, and the sync follows its 60 s
        // expiration. A stored version 0 loses to version 1, so it is replaced, and the sync
        // returns to about 3600 s.
        guardar(5);
        arrancarHastaMain();
        assertEquals(5, SerializerHelper.getEstructura(ctx).version);
        assertSincronizaEn(60);

        guardar(0);
        arrancarHastaMain();
        assertEquals(1, SerializerHelper.getEstructura(ctx).version);
        assertSincronizaEn(3600);
    }

    /** Job 2: offline, the stored structure opens MainActivity; with none the error shows and the splash stays. */
    @Test
    public void sinConexionUsaLaGuardadaOMuestraElError() {
        // With every network removed and nothing stored, the splash can only show the error.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        assertError(Robolectric.buildActivity(SplashScreen.class).setup().get());

        // The network stays removed, so reaching MainActivity here relies on the stored version 1
        // alone.
        guardar(1);
        arrancarHastaMain();
    }

    /** The server answers with no structure and none is stored: the error shows and MainActivity never opens. */
    @Test
    public void sinEstructuraDelServidorNiGuardadaNoAbreMain() throws Exception {
        // A local server on a free port answers every path with the four-byte body "null".
        HttpServer vacio = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        vacio.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("null".getBytes());
            ex.close();
        });
        vacio.start();
        // The http.proxyPort system property is set to the server's port before the shared client
        // is dropped.
        System.setProperty("http.proxyPort", String.valueOf(vacio.getAddress().getPort()));
        nuevoCliente();
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // After the error appears, the clock moves 3 s forward to show that no delayed launch
            // follows.
            AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertError(splash);
        } finally {
            vacio.stop(0);
            AppHost.start();
            nuevoCliente();
        }
    }

    /** A new shared HTTP client, so that no connection kept from earlier screens goes on to the old proxy. */
    private static void nuevoCliente() throws ReflectiveOperationException {
        // The private static field is set to null by reflection; the receiver is null because the
        // field is static.
        Field cliente = HttpClient.class.getDeclaredField("retrofitHttpClient");
        cliente.setAccessible(true);
        cliente.set(null, null);
    }

    private void assertError(SplashScreen splash) {
        // The latest alert must be showing with the download error text, with no activity started
        // and the splash still open.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertEquals(ctx.getString(R.string.error_download_estructura), shadowOf(dialogo).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    private void arrancarHastaMain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // peek waits without removing the intent; getNextStartedActivity then takes it and checks
        // that it is for MainActivity.
        AppHost.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Stores the served structure with another version and a 60 s expiration. */
    private void guardar(int version) {
        // This blocks for the first structure the server emits, then changes its version and
        // expiration before storing it.
        Estructura estructura = Calls.getEstructura().toBlocking().first();
        estructura.version = version;
        estructura.expirationTime = 60;
        SerializerHelper.serializeOrReplaceEstructura(ctx, estructura);
    }

    private void assertSincronizaEn(int segundos) {
        // The millisecond gap to the next sync is divided down to whole seconds. The check passes
        // within 30 s, and on failure the message shows the actual gap.
        long faltan = (EstructuraSingleton.getInstance(ctx).getHoraProximaSincronizacion().getMillis() - System.currentTimeMillis()) / 1000;
        assertTrue("next sync in " + faltan + " s", Math.abs(faltan - segundos) < 30);
    }

    /**
     * The method is package-private so MainActivityTest can reuse it. Children without a
     * tv_menu_item are skipped.
     */
    static List<String> filasMenu(MainActivity main) {
        LinearLayout filas = main.findViewById(R.id.ll_items_slide_menu);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < filas.getChildCount(); i++) {
            TextView fila = filas.getChildAt(i).findViewById(R.id.tv_menu_item);
            if (fila != null) textos.add(fila.getText().toString());
        }
        return textos;
    }
}
