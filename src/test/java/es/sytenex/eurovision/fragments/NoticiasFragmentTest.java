/*
 * Checks the news list in its paged form and in its scraper form, and holds helpers that the other
 * fragment tests share. lista waits for a list to show a given row count, tap clicks a row and
 * returns the next started intent, newView rebuilds a fragment's view by detaching and attaching
 * it, and addAndLeave removes a fragment before its data arrives. The tests cover the phone and
 * tablet detail screens, loading the next page, how the scraper filters and labels its items,
 * restoring rows on a new view, and leaving while a load is still running.
 */
package es.sytenex.eurovision.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.activities.DetalleActivityTablet;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Page;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Item;

@RunWith(RobolectricTestRunner.class)
public class NoticiasFragmentTest {

    /** The list with that id, once it shows count rows. */
    static ListView lista(MainActivity main, int id, int count) {
        // The id is looked up again on every check because the view can be rebuilt during the
        // wait. Requiring getChildCount() > 0 as well means rows are laid out and not only held by
        // the adapter.
        AppHost.until(() -> main.findViewById(id) != null && ((ListView) main.findViewById(id)).getChildCount() > 0
                && ((ListView) main.findViewById(id)).getCount() == count);
        return main.findViewById(id);
    }

    static Intent tap(MainActivity main, ListView lista, int position) {
        // performItemClick needs the row's view by its index among the laid-out children, hence
        // position minus getFirstVisiblePosition. With the first visible row at 0, position 2 is
        // child 2. The position is also passed as the row id.
        lista.performItemClick(lista.getChildAt(position - lista.getFirstVisiblePosition()), position, position);
        // peek leaves the intent queued and get then takes it, so each tap uses up one started
        // intent.
        AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The fragment of that type loses its view and gets a new one, as a kept fragment does. */
    static Fragment newView(MainActivity main, Class<? extends Fragment> type) {
        FragmentManager fm = main.getSupportFragmentManager();
        // The first added fragment of that type is used, and get() throws NoSuchElementException
        // if there is none.
        Fragment fragment = fm.getFragments().stream().filter(type::isInstance).findFirst().get();
        // commitNow runs each transaction at once, so the detach destroys the view before the
        // attach creates a new one, while the fragment object itself is kept.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        return fragment;
    }

    /** Adds a fragment over the main screen and removes it again at once, before what it loads has come. */
    static void addAndLeave(MainActivity main, Fragment fragment) {
        // android.R.id.content is the activity's root container, so the fragment needs no slot in
        // the app's own layouts.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // settle runs after the removal, so whatever the fragment started can only finish once the
        // fragment is gone.
        AppHost.settle();
    }

    @Test
    public void aNewsRowShowsTitleAndDateAndOpensTheDetail() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Actualidad");
        // Actualidad opens on its Noticias tab, and that list holds 5 rows.
        ListView lista = lista(main, R.id.lv_noticia, 5);
        assertEquals("Todo listo para la gran final", text(lista.getChildAt(0), R.id.tv_titulo_noticia));
        // The subtitle is the date, shown as the day, an upper-case month abbreviation and the
        // year.
        assertEquals("16 MAY 2025", text(lista.getChildAt(0), R.id.tv_subtitulo));

        Intent intent = tap(main, lista, 0);
        assertEquals(DetalleActivity.class.getName(), intent.getComponent().getClassName());
        // A news row sends a NoticiaRtve under the news key, where a video row sends a MediaRtve
        // under the video key.
        assertEquals("1001", ((NoticiaRtve) intent.getSerializableExtra("es.sytenex.eurovision.KEY_DETALLE_NOTICIA")).getContentId());
        assertFalse(Robolectric.buildActivity(DetalleActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheDetailGetsTheWholeList() throws Exception {
        // The sw600dp qualifier makes the screen a tablet, so tapping row 1 opens
        // DetalleActivityTablet instead of DetalleActivity.
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Actualidad");
        Intent intent = tap(main, lista(main, R.id.lv_noticia, 5), 1);
        assertEquals(DetalleActivityTablet.class.getName(), intent.getComponent().getClassName());
        // The tablet screen receives the list and the tapped index through static fields, not
        // through the intent: all 5 items and index 1.
        assertEquals(5, ((List<?>) DetalleActivityTablet.ALL_ITEMS).size());
        assertEquals(1, DetalleActivityTablet.INITIAL_ITEM_SELECTED);
        assertFalse(Robolectric.buildActivity(DetalleActivityTablet.class, intent).setup().get().isFinishing());
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheListWhileThereIsOne() throws Exception {
        MainActivity main = AppHost.startMain();
        // main is initialized with 1 before the menu tap, and that menu gives a Noticias entry
        // whose first page holds 20 rows.
        main.initialize(1);
        AppHost.tapMenu(main, "Noticias");
        ListView lista = lista(main, R.id.lv_noticia, 20);
        // Selecting row 19, the last of the 20, reaches the end of the list. That loads the next
        // page, which brings the count to 21.
        lista.setSelection(19);
        AppHost.until(() -> lista.getCount() == 21);

        // hasNext is checked on a bare Page: page 1 of 2 has a next page, and page 2 of 2 does
        // not.
        Page page = new Page();
        page.number = 1;
        page.totalPages = 2;
        assertTrue(page.hasNext());
        page.number = 2;
        assertFalse(page.hasNext());
    }

    @Test
    public void theScraperLeavesOutFakeAndIdlessItemsAndATapOpensTheDetail() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Lo último");
        // The 6 rows are section headers plus the items that the scraper keeps.
        ListView lista = lista(main, R.id.lv_noticia, 6);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lista.getCount(); i++) {
            Item item = (Item) lista.getItemAtPosition(i);
            // A header is written as "# " followed by its title and an item as its id, so the list
            // below checks both the order and which ids remain.
            rows.add(item.isSection() ? "# " + item.getTitle() : item.getId());
        }
        // Two headers split the rows, and the fake and id-less entries of the served file are
        // missing from the list.
        assertEquals(Arrays.asList("# Lo último", "1001", "5101", "1002", "# Vídeos", "5102"), rows);

        // Position 2 is item 5101, a video, so even the scraper list sends a MediaRtve under the
        // video key.
        Intent intent = tap(main, lista, 2);
        assertEquals(DetalleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5101", ((MediaRtve) intent.getSerializableExtra("es.sytenex.eurovision.KEY_DETALLE_VIDEO")).getContentId());
        assertFalse(Robolectric.buildActivity(DetalleActivity.class, intent).setup().get().isFinishing());
    }

    /** The kept fragment's view made again shows the rows loaded, once, for paged news and for the scraper. */
    @Test
    public void aNewViewShowsTheLoadedRows() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Actualidad");
        lista(main, R.id.lv_noticia, 5);
        // lista asks for the exact count, so rows added twice after newView would not match 5 here
        // or 6 for the scraper.
        newView(main, NoticiasFragment.class);
        lista(main, R.id.lv_noticia, 5);
        AppHost.tapMenu(main, "Lo último");
        lista(main, R.id.lv_noticia, 6);
        newView(main, NoticiasFragment.class);
        lista(main, R.id.lv_noticia, 6);
        // After settle the scraper list still holds 6 rows, so no late load added its rows again.
        AppHost.settle();
        assertEquals(6, ((ListView) main.findViewById(R.id.lv_noticia)).getCount());
    }

    /**
     * Leaving before the scraper list has come leaves no dialog over the screen; leaving before a
     * tapped item's detail has come still opens it.
     */
    @Test
    public void leavingBeforeTheListOrTheDetailHasCome() throws Exception {
        MainActivity main = AppHost.startMain();
        NoticiasFragment scraper = new NoticiasFragment();
        // A new NoticiasFragment given the scraper link is dropped before its list arrives.
        scraper.setData("http://www.sytenex.es/api/eurovision/2025/scraper/portada.json");
        addAndLeave(main, scraper);
        // getLatestDialog is the last dialog created in this test, and it must no longer show once
        // the fragment is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AppHost.tapMenu(main, "Lo último");
        ListView lista = lista(main, R.id.lv_noticia, 6);
        // The click is made directly instead of through tap, so the fragment can be removed before
        // the test waits for the intent.
        lista.performItemClick(lista.getChildAt(2), 2, 2);
        FragmentManager fm = main.getSupportFragmentManager();
        // The list's fragment is removed right after the click, and the detail intent must still
        // start afterwards.
        fm.beginTransaction().remove(fm.getFragments().stream().filter(NoticiasFragment.class::isInstance).findFirst().get()).commitNow();
        AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("5101", ((MediaRtve) shadowOf(main).getNextStartedActivity().getSerializableExtra("es.sytenex.eurovision.KEY_DETALLE_VIDEO")).getContentId());
    }
}
