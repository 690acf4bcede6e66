/*
 * Checks the tab strip MainActivity shows for a menu option that holds several media links: its
 * visibility, tab count, titles and whether it scrolls. The open helper builds an Opcion of type
 * "pestanas" whose data is a LinkedHashMap of the given pairs, sets it as the tag of a bare View
 * and passes that view to MainActivity.onClick. LiveFragmentTest uses the same helper to open an
 * option that has no menu entry.
 */
package es.sytenex.eurovision.adapter;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.api.objects.estructura.Opcion;

@RunWith(RobolectricTestRunner.class)
public class MediaPageAdapterTest {

    /** Opens an option with these key/value pairs, the way HtmlInAppView hands one to MainActivity. */
    public static void open(MainActivity main, String... data) {
        Opcion opcion = new Opcion();
        opcion.tipo = "pestanas";
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Arguments are read two at a time: an even index is a key and the next index is its
        // value, so an odd number of arguments throws ArrayIndexOutOfBoundsException. The
        // LinkedHashMap keeps the keys in the order they were passed.
        for (int i = 0; i < data.length; i += 2) map.put(data[i], data[i + 1]);
        opcion.data = map;
        View row = new View(main);
        // The option travels as the view's tag, and the view is never added to a layout.
        row.setTag(opcion);
        main.onClick(row);
    }

    @Test
    public void aSectionShowsItsTabTitles() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Actualidad");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals(3, tabs.getTabCount());
        assertEquals("Noticias", tabs.getTabAt(0).getText().toString());
        assertEquals("Vídeos", tabs.getTabAt(1).getText().toString());
        assertEquals("Audios", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void tabsShowFromTwoAndScrollPastThree() throws Exception {
        MainActivity main = AppHost.startMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        AppHost.tapMenu(main, "Lo último");
        // A plain option leaves the strip GONE, so the VISIBLE check below shows that the tabbed
        // option turned it on.
        assertEquals(View.GONE, tabs.getVisibility());
        String api = "http://www.sytenex.es/api/eurovision/2025/";
        // An empty value makes no tab.
        open(main, "urlNoticias", api + "noticias.json", "urlVideos", api + "videos.json", "urlScraper", "",
                "urlAudios", api + "audios.json", "url", "http://www.sytenex.es/eurovision/bases.html");
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // There are five keys, and the empty urlScraper makes no tab, so 4 tabs remain. The first
        // test sees MODE_FIXED with three tabs, so four is where the strip turns scrollable.
        assertEquals(4, tabs.getTabCount());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
    }
}
