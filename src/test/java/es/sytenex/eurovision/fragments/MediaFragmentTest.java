/*
 * Checks the video list on the second tab of the Actualidad section. The tests cover a row's
 * title, duration and date, the detail screen a tap opens, and whether a recreated view of the
 * kept fragment shows the same rows. The work is done through NoticiasFragmentTest's lista, text,
 * tap and newView helpers.
 */
package es.sytenex.eurovision.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;

@RunWith(RobolectricTestRunner.class)
public class MediaFragmentTest {

    @Test
    public void aVideoRowShowsDurationAndDateAndOpensTheDetail() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Actualidad");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Tab 1 is Vídeos (tab 0 is Noticias and tab 2 is Audios), and lista waits until lv_media
        // shows all 3 rows.
        ListView lista = NoticiasFragmentTest.lista(main, R.id.lv_media, 3);
        View row = lista.getChildAt(0);
        assertEquals("Así se montó el escenario", NoticiasFragmentTest.text(row, R.id.tv_titulo_noticia));
        // The duration shows as minutes and seconds with two digits each; this video lasts two
        // seconds.
        assertEquals("00:02", NoticiasFragmentTest.text(row, R.id.tv_duracion_video));
        // The date shows as the day, an upper-case month abbreviation and the year.
        assertEquals("12 MAY 2025", NoticiasFragmentTest.text(row, R.id.tv_fecha_video));

        Intent intent = NoticiasFragmentTest.tap(main, lista, 0);
        assertEquals(DetalleActivity.class.getName(), intent.getComponent().getClassName());
        // The detail gets the whole MediaRtve as a Serializable extra, and 5101 is its content id.
        assertEquals("5101", ((MediaRtve) intent.getSerializableExtra("es.sytenex.eurovision.KEY_DETALLE_VIDEO")).getContentId());
        assertFalse(Robolectric.buildActivity(DetalleActivity.class, intent).setup().get().isFinishing());
    }

    /** The kept fragment's view made again shows the rows loaded, once. */
    @Test
    public void aNewViewShowsTheLoadedRows() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Actualidad");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        NoticiasFragmentTest.lista(main, R.id.lv_media, 3);
        // newView detaches the fragment and attaches it again, so this list belongs to the new
        // view.
        ListView lista = NoticiasFragmentTest.newView(main, MediaFragment.class).getView().findViewById(R.id.lv_media);
        AppHost.settle();
        // A count of exactly 3 after settle shows that the loaded rows were not appended a second
        // time when the view came back.
        assertEquals(3, lista.getCount());
    }
}
