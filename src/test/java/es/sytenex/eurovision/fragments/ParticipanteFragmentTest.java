/*
 * Follows one participant from the grid to the biography screen, and from there to the video and
 * the share action. The grid's intent is read straight after the click. The biography screen is
 * waited on until its play button shows and its body has rows, and only then are the play and
 * share buttons clicked.
 */
package es.sytenex.eurovision.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleParticipanteActivity;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.activities.VideoViewActivity;
import es.sytenex.eurovision.api.objects.estructura.Participante;

@RunWith(RobolectricTestRunner.class)
public class ParticipanteFragmentTest {

    @Test
    public void aParticipantTapOpensTheBiographyWithItsVideoAndShare() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Participantes");
        AppHost.until(() -> main.findViewById(R.id.recycler_participantes) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_participantes)).getChildCount() > 0);
        RecyclerView grid = main.findViewById(R.id.recycler_participantes);
        // The grid holds 3 participants, and child 0 is the first one laid out.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        // There is no wait here: the test reads the intent straight after the grid click.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetalleParticipanteActivity.class.getName(), intent.getComponent().getClassName());
        // The whole Participante goes as a Serializable extra, and its nombre is the name the
        // biography screen shows.
        assertEquals("Lucía Mar", ((Participante) intent.getSerializableExtra("es.sytenex.eurovision.KEY_DETALLE_PARTICIPANTE")).nombre);

        DetalleParticipanteActivity detalle = Robolectric.buildActivity(DetalleParticipanteActivity.class, intent).setup().get();
        RecyclerView body = detalle.findViewById(R.id.detalle_view);
        // The play button and the body's rows are both waited for, because the clicks below need
        // them.
        AppHost.until(() -> detalle.findViewById(R.id.img_detalle_play_video).getVisibility() == View.VISIBLE
                && body.getAdapter() != null && body.getAdapter().getItemCount() > 0);
        // The name shows both in the toolbar and in the header.
        assertEquals("Lucía Mar", ((TextView) detalle.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Lucía Mar", ((TextView) detalle.findViewById(R.id.tv_detalle_header)).getText().toString());

        detalle.findViewById(R.id.img_detalle_play_video).performClick();
        Intent video = shadowOf(detalle).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        // The video reaches the player as an id under the video-id key, where the live player gets
        // a link.
        assertEquals("5102", video.getStringExtra("es.sytenex.eurovision.KEY_ID_VIDEO"));

        AppHost.until(() -> true);
        detalle.findViewById(R.id.fab_compartir).performClick();
        Intent share = shadowOf(detalle).getNextStartedActivity();
        // Sharing sends an ACTION_SEND intent whose text is the participant's short link.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://www.sytenex.es/n/1101", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
