/*
 * Tests of the front page container and three of its parts. laPortadaMuestraCadaModuloEnSuOrden
 * builds the whole front page from a freshly installed app, waits for all eleven modules, and then
 * inspects each one by its fixed position. It checks each module's class, its data, the layout of
 * its grid rows and what a tap on it opens. aRecycledHeaderShowsItsImageAndTexts binds one scraper
 * row twice to check view recycling. ultimasNoticiasAntesDeSuDescarga checks the news module when
 * it is changed and removed before its download arrives. The helper texto reads a TextView's text
 * inside a given view.
 */
package es.sytenex.eurovision.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.adapter.MediaPageAdapter;
import es.sytenex.eurovision.adapter.ScraperPortadaAdapter;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Item;
import es.sytenex.eurovision.fragments.WebViewFragment;
import es.sytenex.eurovision.helpers.EstructuraSingleton;

import tv.dalvitor.cammentsdk.EurovisionShowsActivity;

@RunWith(RobolectricTestRunner.class)
public class PortadaViewTest {

    /** Job 3: one module per Portada.tipo in orden (external lives expanded in place), each with its data and tap. */
    @Test
    public void laPortadaMuestraCadaModuloEnSuOrden() throws Exception {
        AppHost.newProcess();
        // Clearing the EstructuraSingleton after a new process means the modules below come from
        // the app installed next, not from a structure already held.
        EstructuraSingleton.getInstance(RuntimeEnvironment.getApplication()).clear();
        AppHost.installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sytenex.es/eurovision/app.html")));
        MainActivity main = AppHost.startMain();
        PortadaView portada = main.findViewById(R.id.portada);
        // Eleven children: the configured modules, with the external lives expanded into the three
        // DirectoPortadaView entries at positions 1 to 3.
        AppHost.until(() -> portada.getChildCount() == 11);
        List<Class<?>> modulos = new ArrayList<>();
        for (int i = 0; i < portada.getChildCount(); i++) modulos.add(portada.getChildAt(i).getClass());
        assertEquals(Arrays.asList(UltimasNoticiasPortadaView.class, DirectoPortadaView.class, DirectoPortadaView.class,
                DirectoPortadaView.class, VotacionView.class, ContenidoDestacadoPortadaView.class, PromocionesView.class,
                HtmlInAppView.class, ScraperPortadaView.class, ScraperSeccionesPortadaView.class, KaraokeView.class), modulos);

        // Modules are looked up by index from here on, so these lookups depend on the order
        // asserted just above.
        ViewPager noticias = portada.getChildAt(0).findViewById(R.id.viewpager_ultimas_noticias);
        ViewPager destacados = portada.getChildAt(5).findViewById(R.id.viewpager_contenido_destacado);
        GridLayout scraper = portada.getChildAt(8).findViewById(R.id.grid_scraper);
        GridLayout secciones = portada.getChildAt(9).findViewById(R.id.grid_scraper);
        TextView dias = portada.getChildAt(2).findViewById(R.id.next_live_countdown_days);
        // Each module fills itself in asynchronously. The countdown's days field holding more than
        // two characters is taken as its text having been set.
        AppHost.until(() -> noticias.getAdapter() != null && destacados.getAdapter() != null && scraper.getChildCount() > 0
                && secciones.getChildCount() > 0 && dias.getText().length() > 2);
        assertEquals(4, noticias.getAdapter().getCount());
        assertEquals(3, destacados.getAdapter().getCount());
        assertEquals(4, scraper.getChildCount());
        assertEquals(3 + 5, secciones.getChildCount());
        // Every row whole, each as tall as its content (a tall first item, short section headers), nothing cut and no gap.
        for (GridLayout filas : new GridLayout[]{scraper, secciones}) {
            // Summing the row heights catches both problems: a clipped row makes the grid shorter
            // than the sum, and a gap pushes the last row's bottom past it.
            int alto = 0;
            for (int i = 0; i < filas.getChildCount(); i++) alto += filas.getChildAt(i).getHeight();
            assertEquals(filas.getHeight(), alto);
            assertEquals(alto, filas.getChildAt(filas.getChildCount() - 1).getBottom());
        }
        // The first item's root begins at the very top of its row, with no offset above it.
        assertEquals(0, scraper.getChildAt(0).findViewById(R.id.principal_element_root).getTop());
        // A section header does nothing; an item row loads the item and opens its detail.
        secciones.getChildAt(0).performClick();
        // The header click above starts nothing, so the next started activity checked below can
        // only come from this item row.
        secciones.getChildAt(1).performClick();
        // The item is loaded before its detail opens, so the test waits for a started activity to
        // appear.
        AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(DetalleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The inline live has started (watch live), the TV feed's is ahead (countdown), the radio feed's has started.
        assertNotNull(portada.getChildAt(1).findViewById(R.id.barra_directo));
        assertEquals("Gran final", texto(portada.getChildAt(2), R.id.tv_titulo_proximo_directo));
        assertTrue(texto(portada.getChildAt(2), R.id.next_live_countdown_seconds).matches("[0-5][0-9]"));
        assertEquals("La final en la radio", texto(portada.getChildAt(3), R.id.tv_titulo_proximo_directo));
        assertNotNull(portada.getChildAt(3).findViewById(R.id.barra_directo));

        // The promotion image opens its link as a view intent, whose data equals the URL the app
        // was installed from.
        portada.getChildAt(6).findViewById(R.id.img_promociones).performClick();
        assertEquals("http://www.sytenex.es/eurovision/app.html", shadowOf(main).getNextStartedActivity().getDataString());
        // A click anywhere on the karaoke module starts EurovisionShowsActivity.
        portada.getChildAt(10).performClick();
        assertEquals(EurovisionShowsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The HTML-in-app module opens inside MainActivity rather than in a new activity: the
        // toolbar title changes, and the first tab of the pager becomes a WebViewFragment.
        portada.getChildAt(7).findViewById(R.id.img_htmlinapp).performClick();
        assertEquals("Conoce el escenario", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager pestanas = main.findViewById(R.id.viewpager);
        assertTrue(((MediaPageAdapter) pestanas.getAdapter()).getItem(0) instanceof WebViewFragment);
    }

    /** The scraper module's header row, recycled from one that hid its image and texts, shows them again. */
    @Test
    public void aRecycledHeaderShowsItsImageAndTexts() {
        Gson gson = new Gson();
        // The first item has only an empty title, the state in which the row hides its image and
        // texts; the list is mutable so the same position can be rebound below.
        List<Item> items = new ArrayList<>(Arrays.asList(gson.fromJson("{\"title\":\"\"}", Item.class)));
        ScraperPortadaAdapter adapter = new ScraperPortadaAdapter(items, RuntimeEnvironment.getApplication());
        // A null convertView inflates a new row. Passing that row back in the next getView reuses
        // it, the way a recycling list would.
        View fila = adapter.getView(0, null, null);
        items.set(0, gson.fromJson("{\"id\":\"1001\",\"anteTitle\":\"Festival\",\"title\":\"La final\",\"contentType\":\"noticia\"}", Item.class));
        adapter.getView(0, fila, null);
        for (int id : new int[]{R.id.principal_element_image, R.id.principal_element_pre_title, R.id.principal_element_title}) {
            assertEquals(View.VISIBLE, fila.findViewById(id).getVisibility());
        }
        // The pre-title is shown upper-cased, so Festival comes out as FESTIVAL, while the title
        // keeps its original case.
        assertEquals("FESTIVAL|La final", texto(fila, R.id.principal_element_pre_title) + "|" + texto(fila, R.id.principal_element_title));
    }

    /**
     * The news module before its download has come: a tablet's configuration change leaves it as
     * it is, and taken off the front page it drops the download and its dialog.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void ultimasNoticiasAntesDeSuDescarga() throws Exception {
        MainActivity main = AppHost.startMain();
        PortadaView portada = main.findViewById(R.id.portada);
        // Built by hand and started on a URL, so its download is still pending while the module is
        // added, reconfigured and removed.
        UltimasNoticiasPortadaView noticias = new UltimasNoticiasPortadaView(main);
        noticias.inicializar("http://www.sytenex.es/api/eurovision/2025/ultimas.json");
        portada.addView(noticias);
        // Dispatches the current configuration unchanged, while the download is still pending.
        noticias.dispatchConfigurationChanged(main.getResources().getConfiguration());
        portada.removeView(noticias);
        AppHost.settle();
        // After removal and settling, no adapter is set, so the late download was not applied; the
        // latest dialog, presumably its loading dialog, is no longer showing.
        assertNull(((ViewPager) noticias.findViewById(R.id.viewpager_ultimas_noticias)).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Throws if the id is absent or the view is not a TextView, which fails the calling test.
     */
    private static String texto(View modulo, int id) {
        return ((TextView) modulo.findViewById(id)).getText().toString();
    }
}
