/*
 * Robolectric tests for the main screen's side menu, for the editions and about dialogs, and for a
 * return to the screen after the stored structure has expired. Each test starts from a fresh
 * AppHost process with the structure singleton cleared. Each test then reads results from the
 * screen's views, from the intents it started and from the dialogs it showed, using the small
 * helpers at the end. Each getNextStartedActivity call removes one intent from the shadow
 * activity's queue, in launch order, so every check sees only what was started after the previous
 * check.
 */
package es.sytenex.eurovision.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.Calls;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.dialog.CustomModalDialogCancelButton;
import es.sytenex.eurovision.dialog.InformationViewModalDialog;
import es.sytenex.eurovision.helpers.CustomTabsIntentEurovisionHelper;
import es.sytenex.eurovision.helpers.EstructuraSingleton;
import es.sytenex.eurovision.helpers.SerializerHelper;
import es.sytenex.eurovision.utils.CustomTabsUtils;
import es.sytenex.eurovision.widgets.InformacionView;
import es.sytenex.eurovision.widgets.SelectorEdicionView;

import tv.dalvitor.cammentsdk.EurovisionShowsActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application context is used for the structure singleton, for package info and for the
     * stored structure.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        // Clearing the singleton after the process reset means no structure or sync time carries
        // over from an earlier test.
        EstructuraSingleton.getInstance(ctx).clear();
    }

    /**
     * Job 4: side menu rows: a browser option opens a Custom Tab that shares its own link, as do
     * later links; others the tab pager, "inicio" the front page; the karaoke.
     */
    @Test
    public void elMenuLateralAbreCadaOpcion() throws Exception {
        MainActivity main = AppHost.startMain();
        View menu = main.findViewById(R.id.ll_items_slide_menu);
        String web = "http://www.sytenex.es/eurovision/web.html";
        String escenario = "http://www.sytenex.es/eurovision/escenario.html";
        // Both links get a handler for their view intent before any tab is launched for them.
        AppHost.installApp(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        AppHost.installApp(new Intent(Intent.ACTION_VIEW, Uri.parse(escenario)));
        AppHost.tap(menu, "Web del festival");
        // This pops the tab's intent from the queue, so the next read sees only the escenario
        // launches.
        Intent pestana = shadowOf(main).getNextStartedActivity();
        assertEquals(web, pestana.getDataString());
        assertTrue(pestana.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // The tab's first menu item must share the same link that the tab opens.
        assertEquals(web, compartido(pestana));
        // The helper launch is checked for its shared link, while the CustomTabsUtils launch below
        // is checked only for the link it opens.
        CustomTabsIntentEurovisionHelper.launchCustomTabItem(main, escenario);
        assertEquals(escenario, compartido(shadowOf(main).getNextStartedActivity()));
        CustomTabsUtils.launchCustomTabItem(main, escenario);
        assertEquals(escenario, shadowOf(main).getNextStartedActivity().getDataString());

        AppHost.tap(menu, "Actualidad");
        // Actualidad switches the screen to a pager of three pages with the tab strip shown.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_layout).getVisibility());
        assertEquals("Actualidad", titulo(main));

        AppHost.tap(menu, "Inicio");
        // Inicio brings back the front page and the title of the edition in use.
        assertEquals(View.VISIBLE, main.findViewById(R.id.sroll_container_portada).getVisibility());
        assertEquals("Festival 2025", titulo(main));

        AppHost.tap(menu, "Karaoke");
        // Karaoke leaves the app's own screens and starts the SDK's shows activity.
        assertEquals(EurovisionShowsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 4: "ediciones anteriores" re-initialises with the edition picked; "acerca de" shows the version and the contact mail. */
    @Test
    public void edicionesAnterioresYAcercaDe() throws Exception {
        MainActivity main = AppHost.startMain();
        main.findViewById(R.id.ll_ediciones_slide_menu).performClick();
        // The helper takes the last dialog of this type, so other dialogs shown earlier do not
        // matter.
        Dialog ediciones = mostrado(CustomModalDialogCancelButton.class);
        assertTrue(ediciones != null && contenido(ediciones) instanceof SelectorEdicionView);
        GridView grid = ediciones.findViewById(R.id.grid_ediciones);
        assertEquals(2, grid.getCount());
        // This clicks the second of the two editions, with a row view built by the adapter and id
        // 1. The screen should then take that edition's title, toolbar colour and two-row menu.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertFalse(ediciones.isShowing());
        assertEquals("Festival 2024", titulo(main));
        assertEquals(Color.parseColor("#7A1F5C"), ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        // The helper from SplashScreenTest lists only the rows that have a tv_menu_item text.
        assertEquals(Arrays.asList("Inicio", "Noticias"), SplashScreenTest.filasMenu(main));

        // The main looper is drained before and after the click, so queued work has run before the
        // shown dialogs are read.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_acerca_de_slide_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog acercaDe = mostrado(InformationViewModalDialog.class);
        assertTrue(acercaDe != null && contenido(acercaDe) instanceof InformacionView);
        // The expected text follows the installed package's versionName, so the test holds for any
        // build version.
        String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        assertEquals("Versión " + version, ((TextView) acercaDe.findViewById(R.id.tv_info_version)).getText().toString());
        // A mailto handler is registered before the contact button is pressed.
        AppHost.installApp(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        acercaDe.findViewById(R.id.bt_info_contactar).performClick();
        // The contact intent puts the support address first in its EXTRA_EMAIL array.
        assertEquals("contacto@soporte.example", shadowOf(main).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** Job 5: back after the structure expired, a newer one replaces the stored one and the screen re-initialises. */
    @Test
    public void alVolverTrasCaducarCargaLaEstructuraNueva() throws Exception {
        AppHost.start();
        // The served structure is taken, given version 0 and a renamed edition, and stored, so the
        // stored copy is older than the served version 1 checked later.
        Estructura antigua = Calls.getEstructura().toBlocking().first();
        antigua.version = 0;
        antigua.ediciones.get(1).título = "Antigua";
        SerializerHelper.serializeOrReplaceEstructura(ctx, antigua);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The renamed title on screen shows that the stored copy, not the served one, was used at
        // launch.
        assertEquals("Antigua", titulo(main));

        // A sync time of -1 makes the next sync due at once.
        EstructuraSingleton.getInstance(ctx).setHoraProximaSincronizacion(-1);
        // The screen goes through a full stop-and-restart cycle, so the return to it runs as it
        // would for a user coming back.
        controller.pause().stop().restart().start().resume();
        // The newer structure loads asynchronously, so the test waits until the newest edition's
        // title is shown.
        AppHost.until(() -> titulo(main).equals("Festival 2025"));
        assertEquals(1, SerializerHelper.getEstructura(ctx).version);
        assertFalse(main.getProgressDialogUpdates().isShowing());
        // After the reload, the next sync is pushed into the future again.
        assertTrue(EstructuraSingleton.getInstance(ctx).getHoraProximaSincronizacion().isAfterNow());
    }

    /** The link that the Custom Tab's share menu item sends. */
    private static String compartido(Intent pestana) {
        // The share item is the first bundle in the tab's menu items. Its pending intent holds the
        // share intent, and the link is in that intent's EXTRA_TEXT.
        Bundle item = (Bundle) pestana.getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS).get(0);
        PendingIntent envio = item.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
        return shadowOf(envio).getSavedIntent().getStringExtra(Intent.EXTRA_TEXT);
    }

    private static View contenido(Dialog dialogo) {
        // The dialog's content view is the first child of its dialog_content container.
        return ((ViewGroup) dialogo.findViewById(R.id.dialog_content)).getChildAt(0);
    }

    private static String titulo(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The last shown dialog of a type: the front page's loading dialogs may show after it. */
    private static Dialog mostrado(Class<? extends Dialog> tipo) {
        // The loop goes through every shown dialog in order and keeps the last one of the type. It
        // returns null when none matches.
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            found = tipo.isInstance(shown) ? shown : found;
        }
        return found;
    }
}
