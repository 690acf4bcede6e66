/*
 * Drives the live-channel list. The tests open the Directos menu and tap a channel to check the
 * player intent, show the error text for a channel file with no channels, and drop the fragment
 * before its load returns. Each loaded state is waited for through AppHost.until. The last test
 * uses NoticiasFragmentTest.addAndLeave to add and remove the fragment in one step.
 */
package es.sytenex.eurovision.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.activities.VideoViewActivity;
import es.sytenex.eurovision.adapter.MediaPageAdapterTest;
import es.sytenex.eurovision.chromecast.ChromecastHelper;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Test
    public void aChannelTapResolvesItsAssetAndPlaysIt() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Directos");
        // The recycler is looked up again inside the condition because the fragment's view may not
        // exist yet when the wait starts.
        AppHost.until(() -> main.findViewById(R.id.live_fragment_recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.live_fragment_recycler_view)).getChildCount() > 0);
        RecyclerView canales = main.findViewById(R.id.live_fragment_recycler_view);
        // The adapter holds 3 channels, and getChildAt(0) is the first row laid out.
        assertEquals(3, canales.getAdapter().getItemCount());
        assertEquals("Escenario", ((TextView) canales.getChildAt(0).findViewById(R.id.live_item_title)).getText().toString());

        canales.getChildAt(0).performClick();
        // The started intent is waited for instead of being read at once, because the tap first
        // resolves the channel's asset.
        AppHost.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The player is started for a result with ChromecastHelper's request code, and the
        // resolved video link travels in a string extra.
        assertEquals(ChromecastHelper.REQUEST_CODE, started.requestCode);
        assertEquals(VideoViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("http://www.sytenex.es/media/video.mp4", started.intent.getStringExtra("es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO"));
        // Building VideoViewActivity from that intent and finding it not finishing shows that the
        // intent carries what the player needs to stay open.
        assertFalse(Robolectric.buildActivity(VideoViewActivity.class, started.intent).setup().get().isFinishing());
    }

    @Test
    public void withoutChannelsTheErrorTextShows() throws Exception {
        MainActivity main = AppHost.startMain();
        // The option's only key points to a channel file that the test expects to hold no
        // channels.
        MediaPageAdapterTest.open(main, "urlAssetMultisenal", "http://www.sytenex.es/api/eurovision/2025/ninguno.json");
        AppHost.until(() -> main.findViewById(R.id.live_fragment_error_lives) != null
                && main.findViewById(R.id.live_fragment_error_lives).getVisibility() == View.VISIBLE);
        // While the error text shows, the recycler is hidden instead of being shown empty.
        assertEquals(View.GONE, main.findViewById(R.id.live_fragment_recycler_view).getVisibility());
    }

    @Test
    public void leavingBeforeTheChannelsComeIsHarmless() throws Exception {
        MainActivity main = AppHost.startMain();
        LiveFragment directos = new LiveFragment();
        // The link is set before addAndLeave, which adds the fragment and removes it at once. The
        // test passes if the late result does not throw and the fragment ends detached.
        directos.setLiveUrl("http://www.sytenex.es/api/eurovision/2025/multisenal.json");
        NoticiasFragmentTest.addAndLeave(main, directos);
        assertFalse(directos.isAdded());
    }
}
