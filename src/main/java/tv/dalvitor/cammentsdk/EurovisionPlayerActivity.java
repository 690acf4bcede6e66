/*
 * Plays one show's video full screen in a looping ExoPlayer while an overlay shows lyrics timed to
 * the playback second. The show's uuid arrives as an intent extra. onResume (or onNewIntent for a
 * different show) looks the show up in the local store, and if it is missing, fetches it from the
 * server. Either path ends in startPlayback, which builds the player once and afterwards only
 * repositions it. A one-second handler loop feeds the overlay the current position, and the
 * overlay's audio callbacks lower and restore the player volume. The position survives pauses,
 * rotation and source errors through playerPosition, the intent extra and the pendingResume flag,
 * and EventBus events can start or rebuild playback.
 */
package tv.dalvitor.cammentsdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalvitor.clientsdk.model.Show;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.dalvitor.cammentsdk.api.ApiManager;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorCallback;
import tv.dalvitor.cammentsdk.data.ShowProvider;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.events.EuroResumeVideoPlaybackIfNeeded;
import tv.dalvitor.cammentsdk.events.EuroStartVideoPlaybackEvent;
import tv.dalvitor.cammentsdk.helpers.OnboardingPreferences;
import tv.dalvitor.cammentsdk.views.DalvitorAudioListener;
import tv.dalvitor.cammentsdk.views.DalvitorOverlay;
import tv.dalvitor.cammentsdk.views.PlayerPositionListener;

/**
 * Activity representing a Show playback together with all associated Camments.
 */
public class EurovisionPlayerActivity extends AppCompatActivity implements DalvitorAudioListener, PlayerPositionListener {
    /**
     * Key used both in the saved-instance bundle and as an intent extra, holding the playback
     * position in milliseconds.
     */
    private static final String ARGS_PLAYER_POSITION = "args_player_position";
    private static final String EXTRA_SHOW_UUID = "extra_show_uuid";

    /**
     * Start the EurovisionPlayerActivity with the uuid of a {@link Show}
     */
    public static void start(@NonNull Context context, @NonNull String showUuid) {
        context.startActivity(getIntent(context, showUuid));
    }

    @NonNull
    public static Intent getIntent(@NonNull Context context, @NonNull String showUuid) {
        Intent intent = new Intent(context, EurovisionPlayerActivity.class);
        // NEW_TASK lets start be called with a context that is not an activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SHOW_UUID, showUuid);

        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a different show uuid resets anything; a repeat delivery of the same show keeps the
        // running player and its position.
        if (!TextUtils.equals(getIntent().getStringExtra(EXTRA_SHOW_UUID), intent.getStringExtra(EXTRA_SHOW_UUID))) {
            setIntent(intent);
            DalvitorSDK.getInstance().setShowMetadata(new ShowMetadata(getIntent().getStringExtra(EXTRA_SHOW_UUID), null));
            // A zero position makes startPlayback fall back to the ARGS_PLAYER_POSITION extra,
            // which intents built by getIntent do not carry, so the new show starts from 0.
            playerPosition = 0;
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            // The player is null here, so the startPlayback that loadShow reaches builds a fresh
            // player for the new URL.
            loadShow();
        }
    }

    private SimpleExoPlayer player;
    // Activity Player View
    private PlayerView playerView;
    private ContentLoadingProgressBar progressBar;

    // Show playback position
    private long playerPosition;

    // Player Volume
    private float volume = -1f;

    private Show show;

    private DalvitorOverlay overlay;

    /**
     * Set by a source error; while true, a rebuilt player stays paused and the lyrics loop stays
     * off until the READY handler seeks back and resumes.
     */
    private boolean pendingResume;

    /**
     * Created lazily by the first scheduleLyricsUpdate call on the main thread, and shared by the
     * lyrics loop and every reset of that loop.
     */
    private Handler handler;
    /**
     * Reposts itself through scheduleLyricsUpdate every second; removeCallbacksAndMessages(null)
     * is the only thing that stops the loop, as onDestroy does.
     */
    private Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            scheduleLyricsUpdate();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmmsdk_eurovision_player_activity);

        if (savedInstanceState != null) {
            // Restore Player position from savedInstanceState
            playerPosition = savedInstanceState.getLong(ARGS_PLAYER_POSITION);
        }
        // Tells the SDK which show is current before the overlay is wired up; the invitation text
        // is left null.
        DalvitorSDK.getInstance().setShowMetadata(new ShowMetadata(
                getIntent().getStringExtra(EXTRA_SHOW_UUID), null));
        progressBar = findViewById(R.id.cl_progressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.cmmsdk_euro_blue),
                android.graphics.PorterDuff.Mode.SRC_IN);
        playerView = findViewById(R.id.showPlayerView);

        FrameLayout parentLayout = findViewById(R.id.fl_parent);
        overlay = findViewById(R.id.dalvitor_overlay);
        // The activity receives the overlay's audio callbacks and answers its position queries
        // through getPlayerPosition.
        overlay.setParentViewGroup(parentLayout);
        overlay.setDalvitorAudioListener(this);
        overlay.setPlayerPositionListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save current position on rotation
        outState.putLong(ARGS_PLAYER_POSITION, playerPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscriptions exist only between onStart and onStop, so the two EventBus events reach
        // this screen only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (handler != null) {
            // Ends the one-second loop so no queued tick runs after the player is released or
            // keeps this activity referenced.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            // The position also goes into the intent, which startPlayback reads whenever
            // playerPosition is 0; a pause at 42,000 ms leaves 42000 there.
            getIntent().putExtra(ARGS_PLAYER_POSITION, playerPosition);
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a show yet, it is loaded; later resumes reuse it, and startPlayback seeks the
        // paused player back to playerPosition.
        if (show == null) {
            loadShow();
        } else {
            startPlayback();
        }
    }

    private void loadShow() {
        // Checks the local show store first; a null there falls back to a server request whose
        // callback starts playback.
        show = ShowProvider.getShowByUuid(getIntent().getStringExtra(EXTRA_SHOW_UUID));
        if (show != null) {
            Log.d("SHOW", "retrieved from db");
            startPlayback();
        } else {
            Log.d("SHOW", "retrieving from server");
            ApiManager.getInstance().getShowApi().getShowByUuid(
                    getIntent().getStringExtra(EXTRA_SHOW_UUID),
                    createShowCallback());
        }
    }

    /**
     * One tick runs only while the player is set to play and the show is known. It sends the
     * position rounded to whole seconds, so 12,499 ms becomes 12 and 12,500 ms becomes 13. It then
     * queues the next tick one second later.
     */
    private void scheduleLyricsUpdate() {
        if (overlay != null && player != null) {
            if (player.getPlayWhenReady()) {
                if (show != null) {
                    overlay.showLyricsIfNeeded(
                            EuroCountry.fromString(show.getCountryCode()),
                            Math.round(player.getCurrentPosition() / 1000f));
                }
            }
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(positionUpdater, 1000);
    }

    private void startPlayback() {
        // Clears any queued tick so that repeated startPlayback calls do not run two loops side by
        // side.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (!pendingResume)
            scheduleLyricsUpdate();

        // The loop above may already run before the show arrives; its ticks do nothing until both
        // show and player are set.
        if (show == null) return;

        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory));
            playerView.setPlayer(player);

            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                    this, Util.getUserAgent(this, "Eurovision"));
            // The show URL is played as a single progressive file rather than through a streaming
            // manifest.
            ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(show.getUrl()));

            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MOVIE).build();
            player.setAudioAttributes(audioAttributes);
            // Autoplay happens only once the onboarding pages were all shown or dismissed;
            // otherwise playback waits, for example for EuroStartVideoPlaybackEvent.
            player.setPlayWhenReady(OnboardingPreferences.getInstance().wereAllAboutPagesDisplayed()
                    || OnboardingPreferences.getInstance().wereAboutPagesCancelled());
            // After a source error, the rebuilt player must not start before the READY handler has
            // seeked it back.
            if (pendingResume) {
                player.setPlayWhenReady(false);
            }
            // The video restarts from the beginning when it reaches its end.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) { }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) { }

                @Override
                public void onLoadingChanged(boolean isLoading) { }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int state) {
                    if (progressBar == null) return;
                    // The spinner is visible only while buffering; READY, IDLE and ENDED all hide
                    // it.
                    switch (state) {
                        case Player.STATE_READY:
                            progressBar.hide();
                            // The first READY after a rebuild finishes the recovery: seek to the
                            // saved position, play, and restart the lyrics loop that startPlayback
                            // skipped.
                            if (pendingResume && player != null) {
                                pendingResume = false;
                                player.seekTo(playerPosition);
                                player.setPlayWhenReady(true);
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                scheduleLyricsUpdate();
                            }
                            break;
                        case Player.STATE_BUFFERING:
                            progressBar.show();
                            break;
                        default:
                            progressBar.hide();
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) { }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) { }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Only source (loading) errors are marked for recovery; the rebuild itself
                    // waits for EuroResumeVideoPlaybackIfNeeded.
                    if (error != null && error.type == ExoPlaybackException.TYPE_SOURCE) {
                        pendingResume = true;
                        playerPosition = player.getCurrentPosition();
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) { }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }

                @Override
                public void onSeekProcessed() { }
            });

            // A zero field falls back to the extra stored by onPause, and otherwise stays 0.
            if (playerPosition == 0)
                playerPosition = getIntent().getLongExtra(ARGS_PLAYER_POSITION, 0);

            player.prepare(videoSource);
            player.seekTo(playerPosition);
        } else {
            // With an existing player, only the position and the onboarding autoplay rule are
            // reapplied, since onPause left the player paused.
            if (playerPosition == 0)
                playerPosition = getIntent().getLongExtra(ARGS_PLAYER_POSITION, 0);

            player.seekTo(playerPosition);
            player.setPlayWhenReady(OnboardingPreferences.getInstance().wereAllAboutPagesDisplayed()
                    || OnboardingPreferences.getInstance().wereAboutPagesCancelled());
        }
    }

    /**
     * Server results land here; failures are only logged and nothing retries, while null shows or
     * shows with an empty URL are dropped in handleShow.
     */
    private DalvitorCallback<Show> createShowCallback() {
        return new DalvitorCallback<Show>() {
            @Override
            public void onSuccess(Show show) {
                handleShow(show);
            }

            @Override
            public void onException(Exception exception) {
                Log.e("onException", "getShows", exception);
            }

            public void handleShow(Show show) {
                // A screen already left does not start playback.
                if (show != null && !TextUtils.isEmpty(show.getUrl()) && !isDestroyed()) {
                    EurovisionPlayerActivity.this.show = show;
                    startPlayback();
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Finishing is deferred by 150 ms on a new handler, separate from the lyrics handler, so
        // the removeCallbacksAndMessages calls do not cancel it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        finishWithTransition();
                    }
                },
                150);
    }

    private void finishWithTransition() {
        // Calling the superclass directly skips this class's override, so no second delay is
        // posted, and the slide animation replaces the default exit.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    // -------------------
    // Runtime permissions
    // -------------------

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to the SDK after the platform handling, and the activity results
        // below are passed on in the same way.
        DalvitorSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DalvitorSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // --------------------------
    // Dalvitor audio events
    // --------------------------

    @Override
    public void onDalvitorPlaybackStarted() {
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // This ducks the video to a tenth of the current stream fraction: a stream at 6 of 15
        // gives 0.4 and a player gain of 0.04.
        volume = (float) manager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (player != null) {
            setPlayerVolume(volume * 0.1f);
        }
    }

    @Override
    public void onDalvitorPlaybackEnded() {
        // Restores the player to full volume, the one it plays at until a clip or a recording ducks it.
        setPlayerVolume(1f);
    }

    @Override
    public void onDalvitorRecordingStarted() {
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Uses the same measurement and tenfold reduction as onDalvitorPlaybackStarted.
        this.volume = (float) manager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (player != null) {
            setPlayerVolume(volume * 0.1f);
        }
    }

    @Override
    public void onDalvitorRecordingEnded() {
        // Resets the gain to 1, as onDalvitorPlaybackEnded does, rather than to the measured
        // volume.
        setPlayerVolume(1f);
    }

    private void setPlayerVolume(float volume) {
        // Without a player the call does nothing, so callbacks that arrive before startPlayback or
        // after onDestroy have no effect.
        if (player != null) {
            player.setVolume(volume);
        }
    }

    //
    // Event Bus Events
    //

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EuroStartVideoPlaybackEvent event) {
        // Starts a player that the onboarding autoplay rule left paused; it is delivered on the
        // main thread, where the player is used.
        if (player != null && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public long getPlayerPosition() {
        if (player != null) {
            // Whole seconds, rounded as in scheduleLyricsUpdate: 59,600 ms reports 60.
            return Math.round(player.getCurrentPosition() / 1000f);
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EuroResumeVideoPlaybackIfNeeded event) {
        // This acts only after a source error: the old player is dropped, and startPlayback builds
        // a new one that stays paused until READY, then seeks to playerPosition.
        if (player != null && pendingResume) {
            player.release();
            player = null;
            startPlayback();
        }
    }
}
