/*
 * Tests two cases in DetalleView where content is given again before the first has arrived. A
 * 300-paragraph body, replaced at once by a one-paragraph body, must end with only the latter. A
 * tweet row given the same id twice before its tweet arrives must add the tweet once.
 */
package es.sytenex.eurovision.widgets.detalle;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;

/** The detail body: content set again before the first has loaded shows only the latest. */
@RunWith(RobolectricTestRunner.class)
public class DetalleViewTest {

    @Test
    public void contentSetAgainShowsOnlyTheLatest() throws Exception {
        MainActivity main = AppHost.startMain();
        DetalleView cuerpo = new DetalleView(main);
        StringBuilder largo = new StringBuilder();
        // Builds a 300-paragraph body, large beside the one-paragraph body that replaces it.
        for (int i = 0; i < 300; i++) largo.append("<p>Párrafo ").append(i).append("</p>");
        cuerpo.setContenido(largo.toString());
        cuerpo.setContenido("<p>La final</p>");
        AppHost.settle();
        assertEquals(1, cuerpo.getAdapter().getItemCount());
        // The single item's datos holds HTML, which Jsoup reduces to plain text for the
        // comparison.
        assertEquals("La final", org.jsoup.Jsoup.parse((String) cuerpo.detalleItemList.get(0).datos).text());

        // A tweet row bound twice before its tweet has come shows it once.
        ViewHolderTwitter fila = new ViewHolderTwitter(LayoutInflater.from(main).inflate(R.layout.detalle_twitter, null));
        fila.setTweetId("1790000000000000001", main);
        fila.setTweetId("1790000000000000001", main);
        AppHost.until(() -> fila.mTweetLayout.getChildCount() > 0);
        // The wait sees the first tweet arrive; settling then gives any second copy time to land
        // before the count.
        AppHost.settle();
        assertEquals(1, fila.mTweetLayout.getChildCount());
    }
}
