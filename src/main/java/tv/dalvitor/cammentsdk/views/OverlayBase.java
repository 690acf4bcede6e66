/*
 * Connects the overlay's views to the SDK's data and to the host player. Attaching registers for
 * EventBus events, starts a single-thread executor for identity and recording work, and starts the
 * clip loader for the active show; detaching undoes these steps and stops any recording or
 * playback. The host calls showLyricsIfNeeded with the show's position, which also keeps the clip
 * list on the current show. The recording, analyzing and recordButtonAllowed flags together decide
 * whether the record button is shown, and at most one ExoPlayer at a time plays a tapped clip.
 */
package tv.dalvitor.cammentsdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.SDKConfig;
import tv.dalvitor.cammentsdk.api.ApiManager;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorCallback;
import tv.dalvitor.cammentsdk.aws.AWSManager;
import tv.dalvitor.cammentsdk.camera.CameraPreviewView;
import tv.dalvitor.cammentsdk.camera.Encoder;
import tv.dalvitor.cammentsdk.camera.RecordingHandler;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.events.EuroDisplayRetryEvent;
import tv.dalvitor.cammentsdk.events.EuroResultsEvent;
import tv.dalvitor.cammentsdk.events.EuroShowRecordButtonEvent;
import tv.dalvitor.cammentsdk.events.PermissionsGrantedEvent;
import tv.dalvitor.cammentsdk.helpers.EurovisionPage;
import tv.dalvitor.cammentsdk.helpers.GeneralPreferences;
import tv.dalvitor.cammentsdk.helpers.IdentityPreferences;
import tv.dalvitor.cammentsdk.helpers.Lyrics;
import tv.dalvitor.cammentsdk.helpers.LyricsHelper;
import tv.dalvitor.cammentsdk.helpers.OnboardingPreferences;
import tv.dalvitor.cammentsdk.utils.FileUtils;
import tv.dalvitor.cammentsdk.views.eurovision.EuroActionListener;
import tv.dalvitor.cammentsdk.views.eurovision.EurovisionOverlay;
import tv.dalvitor.cammentsdk.views.pullable.PullableView;

/**
 * Everything the karaoke overlay does over the show: the lyrics line due at the show's position,
 * the record button with the camera preview, the show's clips (tap plays, close deletes, long
 * press offers options) and the pages (onboarding, results, retry).
 */
public abstract class OverlayBase extends RelativeLayout implements DalvitorAdapter.ActionListener,
        DalvitorPlaybackListener.LastDalvitorResetCallback, EuroActionListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id in the host activity's LoaderManager; it must differ from the ids of other loaders
     * the activity runs, or restartLoader would replace theirs.
     */
    private static final int DALVITOR_LOADER = 2;

    ViewGroup parentViewGroup;
    /**
     * Set by the host and possibly null; every call made to it here is null-checked.
     */
    DalvitorAudioListener audioListener;
    /**
     * Gives the show position at which a recording starts; when it is null, recording starts at 0.
     */
    PlayerPositionListener playerPositionListener;

    private TextView lyricsView;
    private ImageButton recordButton;
    private PullableView pullableView;
    private View recordingIndicator;
    private SquareFrameLayout cameraContainer;
    private EurovisionOverlay eurovisionOverlay;
    private final DalvitorAdapter adapter = new DalvitorAdapter(this);

    /**
     * Runs the recordings one after the other.
     */
    private ExecutorService executorService;
    /**
     * Lyrics are parsed on a separate pool, so parsing never waits behind work queued on the
     * single-thread executorService.
     */
    private final LyricsHelper lyricsHelper = new LyricsHelper(Executors.newCachedThreadPool());
    /**
     * Country whose lyrics were last requested; a parse result for any other country is dropped.
     */
    private EuroCountry lyricsCountry;
    /**
     * Null while the current country's lyrics are still being parsed.
     */
    private Lyrics lyrics;
    /**
     * Last line passed to the view, so the text animation runs again only when the line changes.
     */
    private String shownLine;

    /**
     * Show whose clips the loader was last started for; onCreateLoader reads it.
     */
    private String loadedShowUuid;
    /**
     * A clip of the show is being recorded or scored: no other clip may be recorded meanwhile.
     */
    private boolean analyzing;
    /**
     * Changed only by showRecordingButton and hideRecordingButton, which the pages call.
     */
    private boolean recordButtonAllowed = true;
    private boolean recording;
    private RecordingHandler recordingHandler;
    private CameraPreviewView cameraPreview;

    private SimpleExoPlayer dalvitorPlayer;
    private DalvitorViewHolder playingHolder;
    private CDalvitor playingDalvitor;
    /**
     * True between a start forwarded to the host and the matching end, so the host never gets two
     * starts in a row or an end without a start.
     */
    private boolean dalvitorPlaybackStarted;

    /**
     * Passes the playing clip's start and end on to the show; an end only after a start.
     */
    private final DalvitorAudioListener dalvitorAudioListener = new DalvitorAudioListener() {
        // Recording events go to audioListener directly from startRecording and RecordingHandler,
        // not through this listener.
        @Override
        public void onDalvitorRecordingStarted() {
        }

        @Override
        public void onDalvitorRecordingEnded() {
        }

        @Override
        public void onDalvitorPlaybackStarted() {
            // Example: the calls start, start, end reach the host as a single start and a single
            // end.
            if (!dalvitorPlaybackStarted && audioListener != null) {
                audioListener.onDalvitorPlaybackStarted();
            }
            dalvitorPlaybackStarted = true;
        }

        @Override
        public void onDalvitorPlaybackEnded() {
            if (dalvitorPlaybackStarted && audioListener != null) {
                audioListener.onDalvitorPlaybackEnded();
            }
            dalvitorPlaybackStarted = false;
        }
    };

    public OverlayBase(Context context) {
        super(context);
        // Every constructor runs the same init, so the views exist however the overlay is created.
        init(context);
    }

    public OverlayBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverlayBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OverlayBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.cmmsdk_dalvitor_overlay, this);
        lyricsView = findViewById(R.id.cmmsdk_tv_lyrics);
        recordButton = findViewById(R.id.cmmsdk_ib_record);
        pullableView = findViewById(R.id.cmmsdk_pullable_view);
        recordingIndicator = findViewById(R.id.cmmsdk_recording_indicator);
        cameraContainer = findViewById(R.id.cmmsdk_sfl_camera);
        eurovisionOverlay = findViewById(R.id.cmmsdk_eurovision_overlay);
        DalvitorRecyclerView recyclerView = findViewById(R.id.cmmsdk_rv_dalvitors);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The overlay's pages are anchored to the record button.
        eurovisionOverlay.setAnchorViews(recordButton);
        eurovisionOverlay.setActionListener(this);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one button toggles: it stops an active recording and keeps the clip, or
                // starts a new one.
                if (recording) {
                    stopRecording(false);
                } else {
                    startRecording();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout editor preview has no running SDK, so nothing is started there;
        // executorService stays null in that case, which is why detaching checks isInEditMode too.
        if (isInEditMode()) {
            return;
        }
        // A new executor on each attach, because detaching shuts the previous one down and a
        // shut-down executor rejects new tasks.
        executorService = Executors.newSingleThreadExecutor();
        // Paired with the unregister call in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        fetchIdentityIfNeeded();
        loadDalvitorsIfNeeded();
        // The first onboarding page opens only when the pages were neither finished nor closed.
        if (!OnboardingPreferences.getInstance().wereAllAboutPagesDisplayed()
                && !OnboardingPreferences.getInstance().wereAboutPagesCancelled()) {
            eurovisionOverlay.displayOnboardingPage(EurovisionPage.HELLO, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode()) {
            EventBus.getDefault().unregister(this);
            if (recording) {
                // true deletes the unfinished clip instead of sending it on to be scored.
                stopRecording(true);
            }
            // null stops whichever clip is playing.
            stopDalvitorIfPlaying(null);
            AnimationUtils.stopPulsatingRecordingButton();
            // Tasks already queued still run, but no new ones are accepted.
            executorService.shutdown();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Clips are posted under the user's identity, asked for once, before any recording starts.
     */
    private void fetchIdentityIfNeeded() {
        // With a stored identity there is nothing to fetch.
        if (IdentityPreferences.getInstance().getIdentityId() != null) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Called for its effect of obtaining the identity; the returned id is not used
                    // here.
                    AWSManager.getInstance().getCognitoCachingCredentialsProvider().getIdentityId();
                } catch (RuntimeException e) {
                    // A failure is only logged; the next attach tries again for as long as no
                    // identity is stored.
                    Log.e("OverlayBase", "identity", e);
                }
            }
        });
    }

    // ------
    // Lyrics
    // ------

    /**
     * Shows the country's lyrics line due at the position (in seconds): the last line whose time
     * has come. The lyrics are read once per country.
     */
    void showLyricsIfNeeded(final EuroCountry euroCountry, long position) {
        // Runs on each position update, so the clip list switches as soon as the active show
        // changes.
        loadDalvitorsIfNeeded();
        // The first call always parses, because lyricsCountry starts as null.
        if (euroCountry != lyricsCountry) {
            lyricsCountry = euroCountry;
            // Clears the old lyrics so the previous country's lines never show while the new ones
            // are parsed.
            lyrics = null;
            lyricsHelper.parseLyrics(euroCountry, new DalvitorCallback<Lyrics>() {
                @Override
                public void onSuccess(Lyrics result) {
                    // A late result is dropped: lyrics for FRANCE that arrive after the show
                    // switched to ITALY are ignored.
                    if (result.getEuroCountry() == lyricsCountry) {
                        lyrics = result;
                    }
                }

                @Override
                public void onException(Exception ex) {
                    Log.e("onException", "parseLyrics", ex);
                }
            });
        }
        if (lyrics == null) {
            // Until parsing is done, the view is left exactly as it was.
            return;
        }
        String line = null;
        int lineTime = -1;
        // Picks the greatest time that is not after the position, so the times need not be sorted.
        // Example: times 0, 12 and 30 at position 15 pick the line at time 12. If two lines share
        // a time, the first one stays because the test is strictly greater.
        for (int i = 0; i < lyrics.getTimes().size(); i++) {
            int time = lyrics.getTimes().get(i);
            if (time <= position && time > lineTime) {
                lineTime = time;
                line = lyrics.getLines().get(i);
            }
        }
        // Before the first line's time, the lyrics are hidden.
        if (line == null) {
            lyricsView.setVisibility(View.INVISIBLE);
        } else if (!line.equals(shownLine) || lyricsView.getVisibility() != View.VISIBLE) {
            AnimationUtils.showText(lyricsView, euroCountry, line);
        }
        shownLine = line;
    }

    // ---------
    // Recording
    // ---------

    private void startRecording() {
        // Nothing changes without permissions; if they are granted later, the
        // PermissionsGrantedEvent handler calls this method again.
        if (!DalvitorSDK.getInstance().checkRecordingPermissions()) {
            return;
        }
        // Set first, so the button logic treats the overlay as recording from here on.
        recording = true;
        stopDalvitorIfPlaying(null);
        AnimationUtils.stopPulsatingRecordingButton();
        eurovisionOverlay.removeGetReadyView();
        // A new preview for each recording; stopRecording removes it again after the scale-out
        // animation.
        cameraPreview = new CameraPreviewView(getContext(), cameraContainer);
        cameraContainer.addView(cameraPreview, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AnimationUtils.scaleIn(cameraContainer, new AnimatorListenerAdapter() {
        });
        // The handler is given the same single-thread executorService that the identity request
        // uses.
        recordingHandler = new RecordingHandler(executorService, new Encoder.EncoderConfig(cameraPreview));
        recordingHandler.startRecording(playerPositionListener == null ? 0 : playerPositionListener.getPlayerPosition());
        if (audioListener != null) {
            audioListener.onDalvitorRecordingStarted();
        }
        AnimationUtils.startPulsating(recordingIndicator);
    }

    /**
     * A kept clip goes on to be scored (RecordingHandler); a deleted one is dropped.
     */
    private void stopRecording(boolean delete) {
        // Cleared first, so updateRecordButton below decides only from recordButtonAllowed and
        // analyzing.
        recording = false;
        // audioListener may be null here.
        recordingHandler.stopRecording(delete, audioListener);
        AnimationUtils.stopPulsating(recordingIndicator);
        // The preview is kept in a local because cameraPreview is cleared now and a new recording
        // may replace it before the animation ends; the callback removes only this preview.
        final CameraPreviewView preview = cameraPreview;
        cameraPreview = null;
        AnimationUtils.scaleOut(cameraContainer, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cameraContainer.removeView(preview);
            }
        });
        updateRecordButton();
    }

    private void updateRecordButton() {
        // Shown while recording, or when the pages allow it and no clip is being analyzed; hidden
        // in every other case.
        if (recording || (recordButtonAllowed && !analyzing)) {
            AnimationUtils.showButton(recordButton, pullableView, false);
        } else {
            AnimationUtils.hideButton(recordButton, pullableView);
        }
    }

    @Override
    public void showRecordingButton(boolean animate) {
        recordButtonAllowed = true;
        // Unlike updateRecordButton, this passes the caller's animate flag through and only shows
        // the button, never hides it.
        if (recording || !analyzing) {
            AnimationUtils.showButton(recordButton, pullableView, animate);
        }
    }

    @Override
    public void hideRecordingButton() {
        recordButtonAllowed = false;
        updateRecordButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionsGrantedEvent event) {
        // Ignores the event while a recording is already running, so a repeated grant cannot start
        // a second one.
        if (!recording) {
            startRecording();
        }
    }

    /**
     * The clip was too short: it is gone, and the user may try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EuroShowRecordButtonEvent event) {
        // The page explains the failure, and the button comes back without animation.
        eurovisionOverlay.displayOnboardingPage(EurovisionPage.OH_NO, true);
        showRecordingButton(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EuroResultsEvent event) {
        eurovisionOverlay.displayResultsView(getResources().getString(R.string.cmmsdk_results_title),
                event.getEuroCountry(), event.getEuroScore(), event.getEuroMaxScore(), event.getShareUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EuroDisplayRetryEvent event) {
        // The transfer id lets the retry page find the clip again.
        eurovisionOverlay.displayRetryView(event.getRetry(), event.getDalvitorTransferId());
    }

    // -----
    // Clips
    // -----

    /**
     * The clip list follows the show on screen.
     */
    private void loadDalvitorsIfNeeded() {
        String showUuid = GeneralPreferences.getInstance().getActiveShowUuid();
        // Restarts the loader only when the active show has changed; a null show keeps the current
        // list.
        if (showUuid != null && !showUuid.equals(loadedShowUuid)) {
            // Set before restartLoader because onCreateLoader reads it; the context must be a
            // FragmentActivity, or the cast throws.
            loadedShowUuid = showUuid;
            ((FragmentActivity) getContext()).getSupportLoaderManager().restartLoader(DALVITOR_LOADER, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return DalvitorProvider.getDalvitorLoader(loadedShowUuid);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<CDalvitor> dalvitors = DalvitorProvider.listFromCursor(data);
        adapter.setData(dalvitors);
        // Recomputed on every load: analyzing is true if any clip is analyzing, so clips with
        // flags false and true hide the button until a reload shows none analyzing.
        analyzing = false;
        for (CDalvitor dalvitor : dalvitors) {
            analyzing |= dalvitor.isAnalyzing();
        }
        updateRecordButton();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * A tap plays the clip big, with the show's sound turned down; a tap on the playing clip stops
     * it.
     */
    @Override
    public void onDalvitorClick(DalvitorViewHolder holder, CDalvitor dalvitor, TextureView textureView) {
        // Compared before stopping, because stopping clears playingDalvitor.
        boolean playing = playingDalvitor != null && TextUtils.equals(playingDalvitor.getUuid(), dalvitor.getUuid());
        // Any current clip stops first, so at most one player exists at a time.
        stopDalvitorIfPlaying(null);
        if (playing) {
            return;
        }
        playingHolder = holder;
        playingDalvitor = dalvitor;
        holder.applyScale(SDKConfig.DALVITOR_BIG);
        Context context = getContext();
        dalvitorPlayer = ExoPlayerFactory.newSimpleInstance(context,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
        dalvitorPlayer.setVideoTextureView(textureView);
        // The listener gets this overlay as its reset callback, so it can release the player
        // through resetLastDalvitorPlayed.
        dalvitorPlayer.addListener(new DalvitorPlaybackListener(dalvitorAudioListener, holder, this));
        // A non-empty local recording is played in preference to the clip's URL.
        Uri uri = FileUtils.getInstance().isLocalVideoAvailable(dalvitor.getUuid())
                ? Uri.fromFile(FileUtils.getInstance().getUploadDalvitorFile(dalvitor.getUuid()))
                : Uri.parse(dalvitor.getUrl());
        dalvitorPlayer.prepare(new ExtractorMediaSource.Factory(
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Eurovision"))).createMediaSource(uri));
        dalvitorPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stopDalvitorIfPlaying(CDalvitor dalvitor) {
        // With null, any playing clip stops; with a clip, playback stops only if that clip is the
        // one playing.
        if (dalvitorPlayer == null
                || (dalvitor != null && !TextUtils.equals(dalvitor.getUuid(), playingDalvitor.getUuid()))) {
            return;
        }
        // Goes through dalvitorAudioListener, which tells the host of the end only if it was told
        // of a start.
        dalvitorAudioListener.onDalvitorPlaybackEnded();
        playingHolder.applyScale(SDKConfig.DALVITOR_SMALL);
        resetLastDalvitorPlayed();
    }

    @Override
    public void resetLastDalvitorPlayed() {
        // Null-checked because the callback may arrive when nothing is playing; after this, a new
        // tap starts a fresh player.
        if (dalvitorPlayer != null) {
            dalvitorPlayer.release();
            dalvitorPlayer = null;
        }
        playingHolder = null;
        playingDalvitor = null;
    }

    @Override
    public void onDalvitorDeleteClick(CDalvitor dalvitor) {
        // Playback of the clip stops before its delete request is sent.
        stopDalvitorIfPlaying(dalvitor);
        ApiManager.getInstance().getDalvitorApi().deleteDalvitor(dalvitor);
    }

    @Override
    public void onDalvitorBottomSheetDisplayed() {
        // Opening a clip's bottom sheet stops any clip that is playing.
        stopDalvitorIfPlaying(null);
    }
}
