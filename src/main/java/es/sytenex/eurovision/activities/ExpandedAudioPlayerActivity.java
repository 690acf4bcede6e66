/*
 * Shows a full-screen player for the audio held by the shared AUDIO_SERVICE_BINDER: title,
 * subtitle, artwork, a play/pause button and, when getDirectoRadio() returns null, a seek bar with
 * elapsed and total time. initView registers this activity as the service's status listener and as
 * the MediaPlayer's completion and error listener. It then starts a one-second timer that
 * refreshes the time display. The service callbacks listenerPlay and listenerPause swap the button
 * icon and start or stop that timer. Completion, the service's destroy callback and the error
 * dialog lead to the screen closing or the service's destroy listeners being notified. Play/pause
 * clicks also send pause or start events to the stats helpers.
 */
package es.sytenex.eurovision.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sytenex.stats.StatsManage;
import com.sytenex.stats.StreamTagManager;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.audioPlayer.IOnAudioPlayerStatusListener;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.helpers.InternetHelper;
import es.sytenex.eurovision.utils.MarkCollectorUtils;
import es.sytenex.eurovision.utils.StatsManagerUtils;
import es.sytenex.eurovision.utils.StreamTagManagerUtils;

public class ExpandedAudioPlayerActivity extends BaseActivity
        implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        IOnAudioPlayerStatusListener {

    /**
     * ExpandedAudioPlayerActivity_ViewBinding assigns these fields directly, so they cannot be
     * private. initView reads them right after super.onCreate, so they must already be bound by
     * then; after unbind they are null.
     */
    @BindView(R.id.ape_btn)
    public ImageView mBtn;
    @BindView(R.id.ape_img)
    public ImageView mImg;
    @BindView(R.id.ape_title)
    public TextView mTitle;
    @BindView(R.id.ape_subtitle)
    public TextView mSubtitle;
    @BindView(R.id.ape_duration)
    public TextView mDuration;
    @BindView(R.id.ape_seek_text)
    public TextView mSeekText;
    @BindView(R.id.ape_seek)
    public SeekBar mSeek;


    /**
     * Timer state for the one-second refresh. runProgressHandler replaces both on each call, and
     * stopProgressHandler uses them to remove the pending callback.
     */
    private Handler mProgressHandler;
    private Runnable mProgressRunnable;
    /**
     * Kept so that a second onError while the dialog is open shows the same dialog instead of
     * building another; the dismiss listener clears it.
     */
    private MaterialDialog mErrorDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requests the vertical slide animations for this activity's opening transition.
        overridePendingTransition(R.anim.slide_y_in, R.anim.slide_y_out);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        // Without a binder nothing is wired: the views keep their layout defaults and no timer
        // starts.
        if (AUDIO_SERVICE_BINDER != null) {

            mSeek.setOnSeekBarChangeListener(this);
            AUDIO_SERVICE_BINDER.registerListener(this);
            // MediaPlayer holds one listener of each kind, so these calls replace whatever
            // completion and error listeners were set before.
            AUDIO_SERVICE_BINDER.getAudioPlayer().setOnCompletionListener(this);
            AUDIO_SERVICE_BINDER.getAudioPlayer().setOnErrorListener(this);
            // A null title or subtitle is shown as empty text.
            mTitle.setText(AUDIO_SERVICE_BINDER.getAudioTitle() != null ? AUDIO_SERVICE_BINDER.getAudioTitle() : "");
            mSubtitle.setText(AUDIO_SERVICE_BINDER.getAudioSubtitle() != null ? AUDIO_SERVICE_BINDER.getAudioSubtitle() : "");
            // Glide loads the image asynchronously and falls back to the placeholder on failure; a
            // null or empty URI uses the placeholder directly.
            if (AUDIO_SERVICE_BINDER.getAudioImageUri() != null && !AUDIO_SERVICE_BINDER.getAudioImageUri().isEmpty()) {
                EurovisionGlide.with(this).load(AUDIO_SERVICE_BINDER.getAudioImageUri())
                        .error(R.drawable.cast_album_art_placeholder)
                        .into(mImg);
            } else {
                mImg.setImageResource(R.drawable.cast_album_art_placeholder);
            }
            // A null getDirectoRadio() selects the seekable layout; otherwise the seek bar and
            // both time labels are hidden and the timer below does not start.
            if (AUDIO_SERVICE_BINDER.getDirectoRadio() == null) {
                // A negative duration (none known) is clamped to 0, so the bar max becomes 0 and
                // the label reads 00:00:00.
                long duration = AUDIO_SERVICE_BINDER.getAudioPlayer().getDuration() < 0 ? 0 : AUDIO_SERVICE_BINDER.getAudioPlayer().getDuration();
                mSeek.setMax((int) duration);
                mDuration.setText(getTimeString(duration));
                setCurrentTimeAudioInfo();
            } else {
                mSeekText.setVisibility(View.GONE);
                mDuration.setVisibility(View.GONE);
                mSeek.setVisibility(View.GONE);
            }
            // The icon follows the player's current state rather than a fixed default.
            mBtn.setImageResource(AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying() ? R.drawable.ic_pause_circle_outline_white_48dp : R.drawable.ic_play_circle_outline_white_48dp);
            runProgressHandler();
        }
    }

    @OnClick(R.id.ape_close)
    public void clickClose(View v) {
        onBackPressed();
    }

    private void runProgressHandler() {
        if (AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getDirectoRadio() == null) {
            // Each call creates a new Handler on the calling thread's looper. The callers are
            // onCreate and a main-looper post, so the ticks run on the main thread. An earlier timer
            // is removed first, so only one runs.
            stopProgressHandler();
            mProgressHandler = new Handler();
            mProgressRunnable = () -> {
                // The runnable always reschedules itself, so the timer keeps ticking while paused
                // but only refreshes the views while playing. Only stopProgressHandler ends it.
                if (AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying()) {
                    setCurrentTimeAudioInfo();
                }
                mProgressHandler.postDelayed(mProgressRunnable, 1000);

            };
            mProgressHandler.postDelayed(mProgressRunnable, 1000);
        }
    }

    public void setCurrentTimeAudioInfo() {
        // Posts to the main looper so this can be called from any thread. The binder is checked
        // again when the post runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AUDIO_SERVICE_BINDER != null) {
                // Duration and max are reapplied on every refresh, so a duration that becomes
                // known after initView still appears.
                long duration = AUDIO_SERVICE_BINDER.getAudioPlayer().getDuration() < 0 ? 0 : AUDIO_SERVICE_BINDER.getAudioPlayer().getDuration();
                mDuration.setText(getTimeString(duration));
                mSeek.setMax((int) duration);
                mSeekText.setText(getTimeString(AUDIO_SERVICE_BINDER.getAudioPlayer().getCurrentPosition()));
                // Progress is in milliseconds, matching the max taken from getDuration; e.g.
                // position 95000 shows 00:01:35.
                mSeek.setProgress(AUDIO_SERVICE_BINDER.getAudioPlayer().getCurrentPosition());
            }
        });
    }

    private void stopProgressHandler() {
        // Does nothing before the first runProgressHandler call. The fields are kept, so a later
        // call can still remove the same runnable.
        if (mProgressHandler != null && mProgressRunnable != null)
            mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    @OnClick(R.id.ape_btn)
    public void clickBtnPlayPause(View v) {
        // Pausing always runs, but starting requires InternetHelper.checkInternet to pass; with no
        // connection the click does nothing.
        if (AUDIO_SERVICE_BINDER != null) {
            if (AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying()) {
                AUDIO_SERVICE_BINDER.pause();
                // Stats use the item when there is one, else the getDirectoRadio() stream with its
                // audio URI. When both are null, only the Comscore step can run.
                if (AUDIO_SERVICE_BINDER.getItem() != null) {
                    //RF
                    StatsManagerUtils.sendRFStats(getApplicationContext(), AUDIO_SERVICE_BINDER.getItem(), "pause");
                    //Init mark collector utils
                    MarkCollectorUtils.initMarkCollector(this, "pause", AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null, false);
                } else if (AUDIO_SERVICE_BINDER.getDirectoRadio() != null) {
                    //RF
                    StatsManagerUtils.sendRFStats(getApplicationContext(), AUDIO_SERVICE_BINDER.getDirectoRadio(), "pause", AUDIO_SERVICE_BINDER.getAudioUri());
                    //Init mark collector utils
                    MarkCollectorUtils.initMarkCollector(this, "pause", null, false);
                }
                /**
                 * Comscore
                 */
                if (StreamTagManagerUtils.VOD_METADATA != null || StreamTagManagerUtils.LIVE_METADATA != null)
                    StatsManage.endOfPlayback();

            } else if (InternetHelper.checkInternet(this)) {
                AUDIO_SERVICE_BINDER.play();
                if (AUDIO_SERVICE_BINDER.getItem() != null) {
                    //RF
                    StatsManagerUtils.sendRFStats(getApplicationContext(), AUDIO_SERVICE_BINDER.getItem(), "start");
                    //Init mark collector utils
                    MarkCollectorUtils.initMarkCollector(this, "start", AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null, false);
                } else if (AUDIO_SERVICE_BINDER.getDirectoRadio() != null) {
                    //RF
                    StatsManagerUtils.sendRFStats(getApplicationContext(), AUDIO_SERVICE_BINDER.getDirectoRadio(), "start", AUDIO_SERVICE_BINDER.getAudioUri());
                    //Init mark collector utils
                    MarkCollectorUtils.initMarkCollector(this, "start", null, false);
                }
                /**
                 * Comscore
                 */
                if (StreamTagManagerUtils.VOD_METADATA != null || StreamTagManagerUtils.LIVE_METADATA != null)
                    StatsManage.playVideoContentPart(StreamTagManagerUtils.LIVE_METADATA != null ? StreamTagManagerUtils.LIVE_METADATA : StreamTagManagerUtils.VOD_METADATA, AUDIO_SERVICE_BINDER.getDirectoRadio() != null ? StreamTagManager.getComScoreLiveValue() : StreamTagManager.getComScoreLongFormOnDemandValue());
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();
        // Integer division splits the milliseconds; e.g. 3725000 gives 1 hour, 2 minutes, 5
        // seconds and the string 01:02:05. Hours are not capped, so 100 hours or more prints three
        // digits.
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        buf.append(String.format("%02d", hours)).append(":").append(String.format("%02d", minutes)).append(":").append(String.format("%02d", seconds));
        return buf.toString();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the text here; timer updates set it in setCurrentTimeAudioInfo.
        if (fromUser) {
            mSeekText.setText(getTimeString((long) progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player seeks only when the finger lifts, not during the drag. The views are then
        // refreshed from the player's actual position.
        if (AUDIO_SERVICE_BINDER != null)
            AUDIO_SERVICE_BINDER.getAudioPlayer().seekTo(seekBar.getProgress());
        setCurrentTimeAudioInfo();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Notifies the service's destroy listeners, then stops the timer and closes this screen
        // directly.
        if (AUDIO_SERVICE_BINDER != null)
            AUDIO_SERVICE_BINDER.notifyDestroyListeners();
        stopProgressHandler();
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only these three codes show the dialog. For any other code nothing is shown, yet true is
        // still returned, so MediaPlayer does not go on to call onCompletion.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED || what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == MediaPlayer.MEDIA_ERROR_IO) {
            try {
                if (mErrorDialog == null) {
                    mErrorDialog = new MaterialDialog.Builder(this)
                            .title(R.string.alert)
                            .content(R.string.error_play_content)
                            .cancelable(false)
                            .positiveText(R.string.accept)
                            .onPositive((dialog, which) -> {
                                // Accepting is the only way out of the non-cancelable dialog; it
                                // notifies the service's destroy listeners.
                                if (AUDIO_SERVICE_BINDER != null)
                                    AUDIO_SERVICE_BINDER.notifyDestroyListeners();
                            })
                            .dismissListener(dialog -> mErrorDialog = null)
                            .build();
                }
                mErrorDialog.show();

            } catch (Exception e) {
                // the dialog could not be shown
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so the service stops calling back into this
        // activity once it is destroyed.
        if (AUDIO_SERVICE_BINDER != null)
            AUDIO_SERVICE_BINDER.unregisterListener(this);
        stopProgressHandler();
        super.onDestroy();
    }

    @Override
    public void listenerPlay() {
        // Service callbacks may arrive off the main thread, so the icon change and the timer
        // restart are posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            mBtn.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
            runProgressHandler();
        });
    }

    @Override
    public void listenerPause() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mBtn.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
            stopProgressHandler();
        });
    }

    @Override
    public void listenerDestroy() {
        // Unlike listenerPlay and listenerPause, this runs on the caller's thread.
        stopProgressHandler();
        finish();
    }

    @Override
    public void onBackPressed() {
        // When this activity is the task root, back starts MainActivity and finishes this one;
        // otherwise the normal back behaviour applies.
        if (this.isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must hold every id that ExpandedAudioPlayerActivity_ViewBinding looks up,
        // since those lookups throw when a view is missing.
        return R.layout.activity_expanded_audio_player;
    }
}
