/*
 * Robolectric tests of the overlay inside EurovisionPlayerActivity, for the Spain show. Each test
 * calls open() to build and set up the activity, optionally marking onboarding done first, and
 * tearDown takes that same controller through pause, stop and destroy, so every test must call
 * open(). The tests drive recording, upload and scoring, the onboarding and retry pages, tile taps
 * and audio extraction, and they wait with AppHost.until for results of work that runs outside
 * their own calls. clip() stores a recorded CDalvitor backed by a copy of a sample video, page()
 * finds an overlay page by type, and field() reads private state such as the overlay's
 * executorService and the player engine's volume.
 */
package tv.dalvitor.cammentsdk.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.dalvitor.clientsdk.model.DalvitorBotDataKaraoke;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import es.sytenex.eurovision.AppHost;
import tv.dalvitor.cammentsdk.EurovisionPlayerActivity;
import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.SDKConfig;
import tv.dalvitor.cammentsdk.api.ApiManager;
import tv.dalvitor.cammentsdk.camera.CameraPreviewView;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.helpers.AudioHelper;
import tv.dalvitor.cammentsdk.helpers.IdentityPreferences;
import tv.dalvitor.cammentsdk.helpers.OnboardingPreferences;
import tv.dalvitor.cammentsdk.utils.FileUtils;
import tv.dalvitor.cammentsdk.views.eurovision.HelloPageEuroView;
import tv.dalvitor.cammentsdk.views.eurovision.OhNoEuroView;
import tv.dalvitor.cammentsdk.views.eurovision.RetryPageEuroView;
import tv.dalvitor.cammentsdk.views.pullable.PullableView;

/**
 * The overlay on the show player. The camera gives no frames here, so a recorded clip is always
 * too short; clips to upload or play are made from the sample video, as a recording stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class DalvitorOverlayTest {

    /**
     * Uuid of the show that every test opens; the shows list test expects the same value for its
     * first row.
     */
    private static final String SPAIN = "6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0001";

    /**
     * These four fields are filled by open(). tearDown reads controller without a null check, so a
     * test that never calls open() ends in a NullPointerException.
     */
    private ActivityController<EurovisionPlayerActivity> controller;
    private EurovisionPlayerActivity player;
    private RecyclerView clips;
    private View record;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        // Taking the activity through pause, stop and destroy, in lifecycle order, lets its
        // teardown code run after each test.
        controller.pause().stop().destroy();
    }

    /**
     * With onboarded true, all about pages are marked displayed before the activity exists;
     * onboardingAndRetryPages passes false and then waits for the hello page. setup() runs create,
     * start and resume, and only then are the clip list and the record button looked up.
     */
    private void open(boolean onboarded) {
        if (onboarded) {
            OnboardingPreferences.getInstance().setAllAboutPagesDisplayed();
        }
        controller = Robolectric.buildActivity(EurovisionPlayerActivity.class,
                EurovisionPlayerActivity.getIntent(RuntimeEnvironment.getApplication(), SPAIN)).setup();
        player = controller.get();
        clips = player.findViewById(R.id.cmmsdk_rv_dalvitors);
        record = player.findViewById(R.id.cmmsdk_ib_record);
    }

    /** Job 1: recording shows the camera and a tile; a clip under a second is dropped, oh-no shows, record is back. */
    @Test
    public void shortClipIsDiscarded() {
        // Camera and microphone permissions are granted on the application before the activity is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        open(true);
        record.performClick();
        // The tile of the recording in progress is the adapter's one item.
        AppHost.until(() -> clips.getAdapter().getItemCount() == 1);
        assertTrue(((ViewGroup) player.findViewById(R.id.cmmsdk_sfl_camera)).getChildAt(0) instanceof CameraPreviewView);
        record.performClick();
        // After the second click, the tile is gone and an OhNoEuroView sits among the overlay's
        // pages.
        AppHost.until(() -> clips.getAdapter().getItemCount() == 0 && page(OhNoEuroView.class) != null);
        // The record button is awaited back at full scale.
        AppHost.until(() -> record.getScaleX() == 1f);
    }

    /** A stop tapped before the recording has got going still stops it. */
    @Test
    public void stopRightAfterStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        open(true);
        // A task that waits on the latch is put on the overlay's private executorService, which
        // field() finds on OverlayBase, before the start and stop clicks. countDown releases it
        // only after both taps, so the taps land while that task is still waiting.
        CountDownLatch busy = new CountDownLatch(1);
        ((ExecutorService) field(player.findViewById(R.id.dalvitor_overlay), OverlayBase.class, "executorService")).execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                // An interrupt in the executor thread is rethrown there as an AssertionError.
                throw new AssertionError(e);
            }
        });
        record.performClick();
        record.performClick();
        busy.countDown();
        AppHost.until(() -> clips.getAdapter().getItemCount() == 0 && page(OhNoEuroView.class) != null);
    }

    /** Job 2: the clip's audio is stored, the clip posted; the bot's score reaches the tile and the results page. */
    @Test
    public void clipIsUploadedAndScored() throws Exception {
        open(true);
        CDalvitor clip = clip(true);
        // extractAudio runs on a fresh single-thread executor. The test then waits for a service
        // start request, which Robolectric records without running it.
        new AudioHelper(Executors.newSingleThreadExecutor()).extractAudio(clip);
        Application app = RuntimeEnvironment.getApplication();
        AppHost.until(() -> shadowOf(app).peekNextStartedService() != null);
        // The recorded TransferService intent is run by hand: create, then startCommand with flags
        // 0 and start id 1.
        Robolectric.buildService(TransferService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The appearance of the results page's title view is taken as the sign that scoring
        // reached the overlay.
        AppHost.until(() -> player.findViewById(R.id.cmmsdk_tv_title) != null);
        // The expected values are read back from the stored clip's karaoke bot data; the test
        // itself does not write them.
        DalvitorBotDataKaraoke karaoke = DalvitorProvider.getDalvitorByUuid(clip.getUuid()).getBotData().getKaraoke();
        // The results page is taken as the parent of its cmmsdk_fl_results frame, so that its
        // share button can be found from there.
        View results = (View) player.findViewById(R.id.cmmsdk_fl_results).getParent();
        assertEquals(karaoke.getScore().toString(), score(results.findViewById(R.id.cmmsdk_fl_results)));
        View tileScore = clips.getChildAt(0).findViewById(R.id.cmmsdk_euro_dalvitor_score);
        AppHost.until(() -> tileScore.getVisibility() == View.VISIBLE);
        assertEquals(karaoke.getScore().toString(), score(tileScore));
        results.findViewById(R.id.cmmsdk_btn_share).performClick();
        // The started activity is a chooser. The share intent itself is in the chooser's
        // EXTRA_INTENT, and its EXTRA_TEXT must be the bot's share URL.
        Intent shared = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(karaoke.getShareUrl(), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 3: hello's close ends the onboarding and the show plays; a failed step offers retry, which runs it again; close ends the wait. */
    @Test
    public void onboardingAndRetryPages() throws Exception {
        open(false);
        AppHost.until(() -> page(HelloPageEuroView.class) != null);
        page(HelloPageEuroView.class).findViewById(R.id.cmmsdk_ib_close).performClick();
        // Closing the hello page records the about pages as cancelled, not as displayed.
        assertTrue(OnboardingPreferences.getInstance().wereAboutPagesCancelled());
        // A position past zero means the show has begun playing.
        AppHost.until(() -> player.getPlayerPosition() > 0);

        CDalvitor clip = clip(true);
        // With an analyzing clip stored, the test waits for the record button to reach scale 0.
        AppHost.until(() -> record.getScaleX() == 0f);
        // From here, the stubbed API client sends every request to port 1 on the loopback address,
        // so the upload fails.
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:1/karaoke");
        ApiManager.getInstance().getGroupApi().createEmptyUsergroupIfNeededAndUploadDalvitor(clip);
        AppHost.until(() -> page(RetryPageEuroView.class) != null);
        View retry = page(RetryPageEuroView.class);
        retry.findViewById(R.id.cmmsdk_btn_ok).performClick();
        // A second RetryPageEuroView instance, not the one that was clicked, shows that the failed
        // step ran again and, with the endpoint unchanged, failed again.
        AppHost.until(() -> page(RetryPageEuroView.class) != null && page(RetryPageEuroView.class) != retry);
        AppHost.start();
        page(RetryPageEuroView.class).findViewById(R.id.cmmsdk_ib_close).performClick();
        AppHost.until(() -> record.getScaleX() == 1f);
        // Once the wait is ended, the stored clip must no longer be flagged as analyzing.
        assertFalse(DalvitorProvider.getDalvitorByUuid(clip.getUuid()).isAnalyzing());
    }

    /** Job 4: a tap plays the clip big with the show turned down, a second tap stops it and turns it up; long press offers options; close deletes. */
    @Test
    public void clipListTapLongPressAndClose() throws Exception {
        open(true);
        CDalvitor clip = clip(false);
        // clip(false) is a finished clip, so its tile is awaited with the show at full volume.
        AppHost.until(() -> clips.getChildCount() == 1 && showVolume() == 1f);
        SquareFrameLayout tile = (SquareFrameLayout) clips.getChildAt(0);
        tile.performClick();
        // The tap both grows the tile to DALVITOR_BIG and drops the show's volume below 0.1.
        AppHost.until(() -> tile.getCustomScale() == SDKConfig.DALVITOR_BIG && showVolume() < 0.1f);
        tile.performClick();
        // A delta of 0 makes the float checks exact.
        assertEquals(SDKConfig.DALVITOR_SMALL, tile.getCustomScale(), 0);
        assertEquals(1f, showVolume(), 0);
        tile.performLongClick();
        // ShadowDialog gives the most recently shown dialog, which must be the clip's options
        // dialog and must still be showing.
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options instanceof DalvitorOptionsDialog && options.isShowing());
        options.dismiss();
        tile.findViewById(R.id.cmmsdk_ib_close).performClick();
        AppHost.until(() -> clips.getAdapter().getItemCount() == 0);
        // Closing the tile removes it from the adapter and, after that, its local video file.
        AppHost.until(() -> !FileUtils.getInstance().isLocalVideoAvailable(clip.getUuid()));
    }

    /** A tile that showed one's own clip in grey shows another's in colour; a cancelled button animation stops. */
    @Test
    public void recycledTileAndCancelledButton() throws Exception {
        open(true);
        // A holder inflated outside the list lets bind() run twice on the same views, as happens
        // when a tile is recycled.
        DalvitorViewHolder holder = new DalvitorViewHolder(
                player.getLayoutInflater().inflate(R.layout.cmmsdk_dalvitor_item, clips, false), null);
        holder.bind(clip(false));
        ImageView thumbnail = holder.itemView.findViewById(R.id.cmmsdk_iv_thumbnail);
        // The first clip's owner id is this user's identity, set in clip(). The other clip has no
        // owner id, and binding it must clear the filter.
        assertTrue(thumbnail.getColorFilter() != null);
        CDalvitor other = new CDalvitor();
        other.setUuid(UUID.randomUUID().toString());
        holder.bind(other);
        assertNull(thumbnail.getColorFilter());

        ImageButton button = new ImageButton(player);
        // hideButton starts an animation on the button and cancelSetAnimation cancels it. One
        // second of main-looper time then passes, after which the scale must still be 1.
        AnimationUtils.hideButton(button, new PullableView(player, null));
        AnimationUtils.cancelSetAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, button.getScaleX(), 0);
    }

    /** Audio that cannot be read from a recording gone missing is tried once more, then given up. */
    @Test
    public void missingRecordingIsGivenUp() throws Exception {
        open(true);
        CDalvitor clip = clip(true);
        // A null url leaves the audio step no recording to read.
        clip.setUrl(null);
        AtomicInteger runs = new AtomicInteger();
        // The one-thread executor counts in beforeExecute each task it starts, so runs equals the
        // number of extraction attempts.
        new AudioHelper(new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>()) {
            @Override
            protected void beforeExecute(Thread thread, Runnable task) {
                runs.incrementAndGet();
            }
        }).extractAudio(clip);
        AppHost.until(() -> runs.get() > 0);
        // Once the first attempt has started, settling lets any retry run. Exactly two attempts
        // are expected: the first and one retry.
        AppHost.settle();
        assertEquals(2, runs.get());
    }

    /** One's own recorded clip of the show, being scored or done. */
    private static CDalvitor clip(boolean analyzing) throws Exception {
        // The clip's owner is read from IdentityPreferences, so the identity must exist before the
        // clip is built.
        AppHost.until(() -> IdentityPreferences.getInstance().getIdentityId() != null);
        CDalvitor clip = new CDalvitor();
        clip.setUuid(UUID.randomUUID().toString());
        clip.setShowUuid(SPAIN);
        File file = FileUtils.getInstance().getUploadDalvitorFile(clip.getUuid());
        // Files.copy fails if the target exists, so the fresh random uuid gives each clip a new
        // upload file. The sample video's path is relative to the working directory.
        Files.copy(Paths.get("stubs/content/www.sytenex.es/media/video.mp4"), file.toPath());
        clip.setUrl(file.toString());
        clip.setUserCognitoIdentityId(IdentityPreferences.getInstance().getIdentityId());
        clip.setRecorded(true);
        clip.setAnalyzing(analyzing);
        clip.setTransferId(7);
        clip.setStartTimestamp(1000);
        clip.setEndTimestamp(3000);
        // The clip is stored through DalvitorProvider, and the returned object is the one tests
        // change afterwards, as missingRecordingIsGivenUp does with setUrl(null).
        DalvitorProvider.insertDalvitor(clip);
        return clip;
    }

    /**
     * Scans the overlay container's direct children in order and returns the first one of the
     * given type, or null if there is none; callers poll it inside AppHost.until.
     */
    private View page(Class<? extends View> type) {
        ViewGroup pages = player.findViewById(R.id.cmmsdk_eurovision_overlay);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (type.isInstance(pages.getChildAt(i))) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    private static String score(View view) {
        return ((TextView) view.findViewById(R.id.cmmsdk_tv_score)).getText().toString();
    }

    /** The show player's volume, which the engine keeps and no view shows. */
    private float showVolume() {
        Object engine = field(player, EurovisionPlayerActivity.class, "player");
        return engine == null ? -1f : (Float) field(engine, engine.getClass(), "volume");
    }

    /**
     * getDeclaredField sees only fields declared on exactly this class, not inherited ones, so
     * callers name the declaring class, such as OverlayBase for executorService. Any reflection
     * failure becomes an AssertionError.
     */
    private static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
