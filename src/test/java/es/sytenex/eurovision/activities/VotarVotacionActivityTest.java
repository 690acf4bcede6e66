/*
 * These tests cover voting from the front page's poll card: a web vote, a refused second vote, and
 * an SMS vote on the 2024 edition. setUp opens the main screen before each test. open clicks a
 * card and returns the request intent, choose clicks a list row and returns the confirm dialog,
 * vote does both and confirms, and alert reads the latest alert's message. Voting screens are
 * built from the request intent, and their result is handed back to the main screen explicitly.
 */
package es.sytenex.eurovision.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.widgets.PortadaView;
import es.sytenex.eurovision.widgets.VotacionView;

@RunWith(RobolectricTestRunner.class)
public class VotarVotacionActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        main = AppHost.startMain();
    }

    /**
     * Job 2: web vote from the front page's open poll: running order, confirm, the code's token
     * accepted, the vote remembered by the main screen (snackbar, then "ya votado").
     */
    @Test
    public void webVote() {
        // AppHost.module is called with both extra arguments null.
        VotacionView card = AppHost.module(main, VotacionView.class, null, null);
        Intent request = open(card);
        VotarVotacionActivity votar = Robolectric.buildActivity(VotarVotacionActivity.class, request).setup().get();
        ListView list = votar.findViewById(R.id.lv_votacion_resultado);
        List<String> songs = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            songs.add(((TextView) row.findViewById(R.id.tv_titulo_votacion_resultado)).getText().toString());
        }
        // The voting list follows running order, unlike the results list, which is ordered by
        // position.
        assertEquals(Arrays.asList("Mar adentro", "Luz de invierno", "Brújula", "Verano"), songs);

        // Row 1 is the second song in running order, so the confirm dialog asks about its
        // performer.
        AlertDialog confirm = choose(votar, 1);
        assertEquals("¿Quieres votar por Los Faros?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.until(votar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(votar).getResultCode());

        // The voting screen's result is handed back to the main screen with the same request
        // intent.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(votar).getResultIntent());
        AppHost.until(() -> main.findViewById(R.id.snackbar_text) != null);
        assertEquals(main.getString(R.string.message_voto_correcto),
                ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
        // The alert record is cleared, so the alert read next comes from the second click on the
        // card.
        ShadowAlertDialog.reset();
        card.performClick();
        AppHost.until(() -> main.getString(R.string.message_voto_ya_votado).equals(alert()));
    }

    /** A vote the server refuses (this device already voted) shows the error and keeps the screen. */
    @Test
    public void refusedVoteShowsError() {
        Intent request = open(AppHost.module(main, VotacionView.class, null, null));
        // The first vote is accepted and closes its screen. A second vote with the same request is
        // refused, shows the error and stays open.
        VotarVotacionActivity first = vote(request);
        AppHost.until(first::isFinishing);
        VotarVotacionActivity again = vote(request);
        AppHost.until(() -> main.getString(R.string.message_error_voto).equals(alert()));
        assertFalse(again.isFinishing());
    }

    /** Job 3: SMS vote sends the SMS intent to the participant's number with its message. */
    @Test
    public void smsVote() {
        String sms = "Envía VOTA y el número de la canción al 27015.";
        PortadaView portada = main.findViewById(R.id.portada);
        // The newest edition's front page has 11 modules; after the switch it has three.
        AppHost.until(() -> portada.getChildCount() == 11);
        main.initialize(1); // the 2024 edition, as the editions dialog picks it; its third module is the SMS poll
        AppHost.until(() -> portada.getChildCount() == 3);
        VotacionView card = (VotacionView) portada.getChildAt(2);
        VotarVotacionActivity votar = Robolectric.buildActivity(VotarVotacionActivity.class, open(card)).setup().get();
        // Row 0 leads to an SMS confirm dialog with the edition's title and message, and
        // confirming starts the SMS intent.
        AlertDialog confirm = choose(votar, 0);
        assertEquals(main.getString(R.string.message_vota_sms_title), shadowOf(confirm).getTitle().toString());
        assertEquals(sms, shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.until(() -> shadowOf(votar).peekNextStartedActivity() != null);
        Intent sent = shadowOf(votar).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:27015", sent.getDataString());
        // The message body for row 0 is "VOTA 1".
        assertEquals("VOTA 1", sent.getStringExtra("sms_body"));
    }

    private Intent open(VotacionView card) {
        AppHost.until(() -> card.getVisibility() == View.VISIBLE);
        card.performClick();
        // The click is asynchronous, so the test waits for a request started for a result.
        AppHost.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // The next entry of the plain started list is removed too, before the intent of the
        // for-result request is returned.
        shadowOf(main).getNextStartedActivity();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private static VotarVotacionActivity vote(Intent request) {
        VotarVotacionActivity votar = Robolectric.buildActivity(VotarVotacionActivity.class, request).setup().get();
        choose(votar, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return votar;
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This returns null when no alert was shown; otherwise it returns the message as a string.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static AlertDialog choose(VotarVotacionActivity votar, int row) {
        // The alert record is cleared before the row click, so the dialog returned is the one this
        // click opened. The click passes a null view with the row as both position and id.
        ShadowAlertDialog.reset();
        ((ListView) votar.findViewById(R.id.lv_votacion_resultado)).performItemClick(null, row, row);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
