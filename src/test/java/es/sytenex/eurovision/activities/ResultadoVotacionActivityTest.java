/*
 * One test opens a finished poll's results from the front page and checks each row of the results
 * list against fixed values. The poll card is built by AppHost.module from a one-module JSON
 * entry. The intent its click starts is used to build ResultadoVotacionActivity.
 */
package es.sytenex.eurovision.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.widgets.VotacionView;

@RunWith(RobolectricTestRunner.class)
public class ResultadoVotacionActivityTest {

    /**
     * Job 4: the finished poll's card opens the results the server computes from recorded votes; they
     * come in running order and show leader first, with bars scaled to the leader.
     */
    @Test
    public void resultsFromFinishedPoll() throws IOException {
        MainActivity main = AppHost.startMain();
        // The JSON gives a single module of type proximaVotacion, at order 2, for poll 100. The
        // last argument is left null.
        VotacionView card = AppHost.module(main, VotacionView.class,
                "[{\"orden\":2,\"tipo\":\"proximaVotacion\",\"data\":{\"idVotacion\":\"100\"}}]", null);
        AppHost.until(() -> card.getVisibility() == View.VISIBLE);
        card.performClick();
        // The click's work is asynchronous. peek leaves the intent in the queue until
        // getNextStartedActivity below takes it.
        AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        ResultadoVotacionActivity results = Robolectric.buildActivity(ResultadoVotacionActivity.class, next).setup().get();

        ListView list = results.findViewById(R.id.lv_votacion_resultado);
        // Each row holds position, title, author and percentage, with the leader first.
        String[][] expected = {{"1", "Mar adentro", "Lucía Mar", "40.0%"}, {"2", "Brújula", "Nora Vento", "30.0%"},
                {"3", "Luz de invierno", "Los Faros", "20.0%"}, {"4", "Verano", "Mika Sol", "10.0%"}};
        assertEquals(expected.length, list.getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i][0], text(row, R.id.tv_posicion_votacion_resultado));
            assertEquals(expected[i][1], text(row, R.id.tv_titulo_votacion_resultado));
            assertEquals(expected[i][2], text(row, R.id.tv_autor_votacion_resultado));
            assertEquals(expected[i][3], text(row, R.id.tv_porcentaje_blanco));
            PercentRelativeLayout.LayoutParams bar = (PercentRelativeLayout.LayoutParams) row.findViewById(R.id.view_porcentaje).getLayoutParams();
            // Bar width is the row's percentage divided by the leader's. For example, 40% gives
            // 1.0, 30% gives 0.75, 20% gives 0.5 and 10% gives 0.25, which is 1 - i*0.25 within a
            // tolerance of 0.001.
            assertEquals(1f - i * 0.25f, bar.getPercentLayoutInfo().widthPercent, 0.001f);
        }

        // The back image closes the results screen.
        results.findViewById(R.id.img_back).performClick();
        assertTrue(results.isFinishing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
