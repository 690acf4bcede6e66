package es.sytenex.eurovision.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class VotacionViewTest {

    private MainActivity main;

    /**
     * Job 1, the card by state: open (the running front page's poll, its texts), not started
     * (server text), counting (a tap says so), finished (results). Taps of 3 and 5 are in the
     * voting and results tests.
     */
    @Test
    public void cardByState() throws IOException {
        main = AppHost.startMain();
        assertEquals("La votación está abierta", subtitulo(AppHost.module(main, VotacionView.class, null, null)));
        assertEquals("La votación se abrirá durante la gala", subtitulo(poll("103")));

        VotacionView card = poll("104");
        assertEquals(main.getString(R.string.votacion_esperando_resultados), subtitulo(card));
        card.performClick();
        AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.message_voto_finalizada),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertEquals(main.getString(R.string.votacion_resultados), subtitulo(poll("100")));
    }

    /** Not started and without server text, the card counts down to the start, until it leaves the front page. */
    @Test
    public void countdownEndsWithTheCard() throws IOException {
        main = AppHost.startMain();
        VotacionView card = poll("105");
        String cuentaAtras = subtitulo(card);
        assertTrue(cuentaAtras, cuentaAtras.startsWith(main.getString(R.string.votacion_comienza_en) + " "));
        ((ViewGroup) card.getParent()).removeView(card);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(cuentaAtras, ((TextView) card.findViewById(R.id.tv_subtitulo)).getText().toString());
    }

    private VotacionView poll(String id) {
        return AppHost.module(main, VotacionView.class,
                "[{\"orden\":1,\"tipo\":\"proximaVotacion\",\"data\":{\"idVotacion\":\"" + id + "\"}}]", null);
    }

    private static String subtitulo(VotacionView card) {
        AppHost.until(() -> card.getVisibility() == View.VISIBLE);
        return ((TextView) card.findViewById(R.id.tv_subtitulo)).getText().toString();
    }
}
