/*
 * A bar that plays one audio item or live radio through the shared AUDIO_SERVICE_BINDER and
 * reports playback stats. playAudio() sets the MediaPlayer's listeners, resets it and prepares the
 * binder's URI asynchronously. onPrepared then starts playback and the one-second progress timer,
 * while onError shows a dialog. The binder's play, pause and destroy notices come back through the
 * listener methods and keep the button, timers and visibility in step. Stats for start, pause,
 * percentages and end go to StatsManagerUtils, MarkCollectorUtils and StatsManage, choosing the
 * item when the binder has one and otherwise the live radio. Live radio also gets a report every
 * four minutes.
 */
package es.sytenex.eurovision.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sytenex.stats.StatsManage;
import com.sytenex.stats.StreamTagManager;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.ExpandedAudioPlayerActivity;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.audioPlayer.IOnAudioPlayerStatusListener;
import es.sytenex.eurovision.helpers.InternetHelper;
import es.sytenex.eurovision.utils.MarkCollectorUtils;
import es.sytenex.eurovision.utils.StatsManagerUtils;
import es.sytenex.eurovision.utils.StreamTagManagerUtils;

import java.io.IOException;

import tv.dalvitor.cammentsdk.utils.LogUtils;

import static es.sytenex.eurovision.base.BaseActivity.AUDIO_SERVICE_BINDER;

/**
 * Every constructor ends in init, so all view fields are set before any other method runs.
 * mContext is cast to Activity for the mark collector, so the bar must be inflated with an
 * Activity context or those calls throw ClassCastException.
 */
public class AudioPlayer extends RelativeLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, IOnAudioPlayerStatusListener {


    /**
     * Assigned at the end of init and used for dialogs, animations, string lookups and the
     * Activity casts.
     */
    private Context mContext;
    public ImageView mImg;
    public ImageView mBtn;
    public View mErrorConnectionView;
    public TextView mTitle;
    public TextView mSubTitle;
    public ProgressBar mLoading;
    public ProgressBar mProgress;

    //Percent stats media
    private boolean isSend25Percent = false;
    /**
     * Each flag stays true after its threshold has been reported, so each percentage is sent once
     * per item; playAudio clears them all through resetPercentValues.
     */
    private boolean isSend50Percent = false;
    private boolean isSend75Percent = false;
    private boolean isSend90Percent = false;

    //Four Minutes Stats Live
    private Handler mLiveHandlerEachFourMinutes;
    /**
     * Both are recreated by createThreadFourMinutesLive and kept in fields so
     * stopLiveHandlerEachFourMinutes can remove the pending post.
     */
    private Runnable mRunnableHandlerEachFourMinutes;
    /**
     * 240000 ms is 4 × 60 × 1000, the live report interval.
     */
    private final long mFourMinutesMiliseconds = 240000;

    //Updating the progress bar
    private Handler mProgressHandler;
    /**
     * The runnable reposts itself each second, so only removeCallbacks through stopProgressHandler
     * ends the chain.
     */
    private Runnable mProgressRunnable;
    /**
     * Non-null only while an error dialog exists; the dismiss listener clears it, so the next
     * error builds a fresh dialog.
     */
    private MaterialDialog mErrorDialog = null;
    /**
     * Static, so it is shared by every AudioPlayer instance. While true, play/pause and close
     * clicks are ignored. It is set before prepareAsync and cleared in onPrepared, onError or
     * refreshState.
     */
    private static boolean isLoading;

    public AudioPlayer(Context context) {
        super(context);
        init(context);
    }

    public AudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Static, so callers can read the loading state without an instance.
     */
    public static boolean isLoading() {
        return isLoading;
    }

    /**
     * Inflates R.layout.audio_player into this layout, so findViewById searches this bar's own
     * children. Taps on the title, subtitle or progress bar open the expanded player; the close
     * and play/pause views get their own handlers.
     */
    public void init(Context context) {

        View view = View.inflate(context, R.layout.audio_player, this);
        mImg = (ImageView) view.findViewById(R.id.player_img);
        mBtn = (ImageView) view.findViewById(R.id.player_btn);
        mErrorConnectionView = view.findViewById(R.id.player_error_connection);
        mTitle = (TextView) view.findViewById(R.id.player_title);
        mSubTitle = (TextView) view.findViewById(R.id.player_subtitle);
        mLoading = (ProgressBar) view.findViewById(R.id.player_loading);
        mProgress = (ProgressBar) view.findViewById(R.id.player_progress);
        mTitle.setOnClickListener(v -> onRootViewClick(v));
        mSubTitle.setOnClickListener(v -> onRootViewClick(v));
        mProgress.setOnClickListener(v -> onRootViewClick(v));
        view.findViewById(R.id.player_close).setOnClickListener(v -> clickClose(v));
        view.findViewById(R.id.player_btn).setOnClickListener(v -> onPlayPauseClick(v));


        mContext = context;
    }

    /**
     * Called at the start of each playAudio, so a new item reports its 25, 50, 75 and 90 percent
     * marks again.
     */
    private void resetPercentValues() {
        isSend25Percent = false;
        isSend50Percent = false;
        isSend75Percent = false;
        isSend90Percent = false;
    }

    /**
     * Starts the binder's current URI from scratch and does nothing past resetView when the binder
     * is missing or its URI is null or empty. The result arrives later in onPrepared or onError,
     * not in this call.
     */
    public void playAudio() {

        resetPercentValues();
        resetView();
        try {
            // Checking the binder first keeps getAudioUri from running on null.
            if (AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getAudioUri() != null && !AUDIO_SERVICE_BINDER.getAudioUri().isEmpty()) {
                setVisibleView(true);
                isLoading = true;
                // An on-demand item takes precedence; only when there is none and a live radio is
                // set are live stats sent and the four-minute chain started.
                if(AUDIO_SERVICE_BINDER.getItem()!=null){
                    StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getItem(),"start");
                    MarkCollectorUtils.initMarkCollector((Activity)mContext,"start",AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null,false);
                }else if (AUDIO_SERVICE_BINDER.getDirectoRadio()!=null){
                    StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getDirectoRadio(),"start",AUDIO_SERVICE_BINDER.getAudioUri());
                    MarkCollectorUtils.initMarkCollector((Activity)mContext,"start",null,false);
                    createThreadFourMinutesLive();
                }

                // A new analytics object is created only when stream metadata for on-demand or
                // live is present.
                if(StreamTagManagerUtils.VOD_METADATA!= null || StreamTagManagerUtils.LIVE_METADATA!=null) {
                    StatsManage.createNewReducedRequirementsStreamingAnalyticsObj();
                }
                // The listeners are set before prepareAsync, so onPrepared and onError reach this
                // bar.
                AUDIO_SERVICE_BINDER.getAudioPlayer().setOnPreparedListener(this);
                AUDIO_SERVICE_BINDER.getAudioPlayer().setOnCompletionListener(this);
                AUDIO_SERVICE_BINDER.getAudioPlayer().setOnErrorListener(this);
                AUDIO_SERVICE_BINDER.registerListener(this);

                // MediaPlayer accepts setDataSource only in its idle state, so reset() must come
                // first on a player that has already been used.
                AUDIO_SERVICE_BINDER.getAudioPlayer().reset();
                AUDIO_SERVICE_BINDER.getAudioPlayer().setDataSource(AUDIO_SERVICE_BINDER.getAudioUri());
                // Returns at once; playback begins in onPrepared, and until then isLoading blocks
                // the play/pause and close buttons.
                AUDIO_SERVICE_BINDER.getAudioPlayer().prepareAsync();
                AUDIO_SERVICE_BINDER.notifyPlayListeners();
                setInfo();
                this.setVisibleView(true);
            }
        } catch (IOException e) {
            // An IOException from setDataSource is routed to onError. With what = -1 no case in
            // its switch matches, so it only clears isLoading and shows no dialog.
            onError(null, -1, -1);
            LogUtils.debug("AUDIO_PLAYER", "No se puede reproducir el audio: " + e.getMessage());
        }
    }

    /* Sends the live stats every four minutes while the radio keeps playing
     */
    private void createThreadFourMinutesLive() {
        // A chain still waiting for its tick (paused and resumed within four minutes) is removed
        // first, so only one chain runs.
        stopLiveHandlerEachFourMinutes();
        mLiveHandlerEachFourMinutes =  new Handler();
        mRunnableHandlerEachFourMinutes = () -> {
            // The report is sent and the next post queued only while audio is playing. If a tick
            // finds playback paused, the chain ends until a resume click starts a new one.
            if(AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying()){
                StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getDirectoRadio(),"directo",AUDIO_SERVICE_BINDER.getAudioUri());
                MarkCollectorUtils.initMarkCollector((Activity)mContext,"directo",null,false);
                mLiveHandlerEachFourMinutes.postDelayed(mRunnableHandlerEachFourMinutes,mFourMinutesMiliseconds);
            }
        };

        // The first report comes four minutes after start, not at once; the start report has
        // already been sent by the caller.
        mLiveHandlerEachFourMinutes.postDelayed(mRunnableHandlerEachFourMinutes,mFourMinutesMiliseconds);

    }


    /**
     * Falls back to an empty title, the app name as subtitle and the placeholder image when the
     * binder or its values are null. Errors from the image loader are swallowed, so setInfo never
     * fails on a bad image URI.
     */
    private void setInfo() {
        mTitle.setText(AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getAudioTitle() != null ? AUDIO_SERVICE_BINDER.getAudioTitle() : "");
        mSubTitle.setText(AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getAudioSubtitle() != null ? AUDIO_SERVICE_BINDER.getAudioSubtitle() : mContext.getString(R.string.app_name));
        if (AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getAudioImageUri() != null && !AUDIO_SERVICE_BINDER.getAudioImageUri().isEmpty()) {

            try {
                EurovisionGlide.with(mContext.getApplicationContext())
                        .load(AUDIO_SERVICE_BINDER.getAudioImageUri())
                        .error(R.drawable.cast_album_art_placeholder)
                        .into(mImg);
            } catch (Exception ignored) {

            }

        } else {
            mImg.setImageResource(R.drawable.cast_album_art_placeholder);
        }
    }

    //Reset the Views when is a new item playing
    public void resetView() {
        // Both timers stop before the fields are cleared, so a pending tick cannot refill the
        // views of the previous item.
        stopProgressHandler();
        stopLiveHandlerEachFourMinutes();
        mTitle.setText("");
        mSubTitle.setText("");
        mBtn.setImageDrawable(null);
        mImg.setImageResource(R.drawable.cast_album_art_placeholder);
        mErrorConnectionView.setVisibility(GONE);
        mProgress.setProgress(0);
        mProgress.setVisibility(GONE);
        // The spinner is shown and the progress bar hidden until onPrepared reverses them.
        mLoading.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (AUDIO_SERVICE_BINDER != null) {
            isLoading = false;
            mLoading.setVisibility(GONE);
            // Duration is in milliseconds, the same unit setCurrentTimeAudioInfo uses for
            // progress, so the bar fills in proportion.
            mProgress.setMax(AUDIO_SERVICE_BINDER.getAudioPlayer().getDuration());
            runProgressHandler();
            // Playback starts through the binder rather than the MediaPlayer directly, so the
            // binder can handle the play notice.
            AUDIO_SERVICE_BINDER.play();
            mBtn.setImageResource(R.drawable.cast_ic_mini_controller_pause);
            if(StreamTagManagerUtils.VOD_METADATA!= null || StreamTagManagerUtils.LIVE_METADATA != null){
                // Live metadata wins over on-demand metadata when both are present; the content
                // type value depends on whether a live radio is set.
                StatsManage.playVideoContentPart(StreamTagManagerUtils.LIVE_METADATA != null ? StreamTagManagerUtils.LIVE_METADATA : StreamTagManagerUtils.VOD_METADATA,AUDIO_SERVICE_BINDER.getDirectoRadio()!=null? StreamTagManager.getComScoreLiveValue() : StreamTagManager.getComScoreLongFormOnDemandValue());
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion reuses the close path, which stops the binder unless a load is in progress.
        clickClose(null);
        if(StreamTagManagerUtils.VOD_METADATA!= null || StreamTagManagerUtils.LIVE_METADATA!=null) {
            StatsManage.endOfPlayback();
            StatsManage.createNewReducedRequirementsStreamingAnalyticsObj();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayerRunning, int what, int extra) {
        isLoading = false;
        // Only server-died, unknown and I/O errors show the dialog; any other code just clears
        // isLoading.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
            case MediaPlayer.MEDIA_ERROR_IO:
                try {
                    if (mErrorDialog == null) {
                        // Built once and reused while it exists; it cannot be cancelled, so the
                        // accept button is the only way out, and that button asks the binder to
                        // notify its destroy listeners.
                        mErrorDialog = new MaterialDialog.Builder(mContext)
                                .title(R.string.alert)
                                .content(R.string.error_play_content)
                                .cancelable(false)
                                .positiveText(R.string.accept)
                                .onPositive((dialog, which) -> {
                                    if (AUDIO_SERVICE_BINDER != null) {
                                        AUDIO_SERVICE_BINDER.notifyDestroyListeners();

                                    }
                                })
                                .dismissListener(dialog -> mErrorDialog = null)
                                .build();
                    }

                    mErrorDialog.show();
                } catch (Exception ignored) {
                }
                break;
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    private void runProgressHandler() {
        // Only on-demand items have a progress bar; when a live radio is set the bar is hidden and
        // no timer runs.
        if(AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getDirectoRadio() == null){
            mProgress.setVisibility(VISIBLE);
            // An earlier timer is removed first, so only one runs.
            stopProgressHandler();
            mProgressHandler = new Handler();
            mProgressRunnable = () -> {
                if(AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying()){
                    setCurrentTimeAudioInfo();
                    int current = AUDIO_SERVICE_BINDER.getAudioPlayer().getCurrentPosition();
                    // Each tick reports at most one threshold because of the else-if chain. For a
                    // 200000 ms item the marks are 50000, 100000, 150000 and 180000 ms. A jump
                    // from 40000 to 160000 ms reports 25 on the first tick, 50 on the next and 75
                    // on the one after.
                    int duration = AUDIO_SERVICE_BINDER.getAudioPlayer().getDuration();
                    // percentage
                    if (current >= (duration * .25) && !isSend25Percent) {//25%
                        if (AUDIO_SERVICE_BINDER.getItem() != null) {
                            StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), AUDIO_SERVICE_BINDER.getItem(), "25");
                            MarkCollectorUtils.initMarkCollector((Activity)mContext,"25",AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null,false);
                        }
                        isSend25Percent = true;
                    }
                    else if (current >= (duration * .50) && !isSend50Percent) {//50%

                        if (AUDIO_SERVICE_BINDER.getItem() != null) {
                            StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), AUDIO_SERVICE_BINDER.getItem(), "50");
                            MarkCollectorUtils.initMarkCollector((Activity)mContext,"50",AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null,false);
                        }
                        isSend50Percent = true;
                    } else if (current >= (duration * .75) && !isSend75Percent) {//75%

                        if (AUDIO_SERVICE_BINDER.getItem() != null) {
                            StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), AUDIO_SERVICE_BINDER.getItem(), "75");
                            MarkCollectorUtils.initMarkCollector((Activity)mContext,"75",AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null,false);
                        }
                        isSend75Percent = true;
                    } else if (current >= (duration * .90) && !isSend90Percent) {//90%--finish
                        if (AUDIO_SERVICE_BINDER.getItem() != null) {
                            StatsManagerUtils.sendRFStats(mContext.getApplicationContext(), AUDIO_SERVICE_BINDER.getItem(), "finish");
                            MarkCollectorUtils.initMarkCollector((Activity)mContext,"finish",AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null,false);
                        }
                        isSend90Percent = true;
                    }

                }
                //tick every second for the progress bar to advance
                mProgressHandler.postDelayed(mProgressRunnable, 1000); // 1000 = 1 second;
            };
            // The timer keeps ticking while paused, but the isPlaying check skips the work;
            // listenerPause removes it.
            mProgressHandler.postDelayed(mProgressRunnable, 1000);
        }else{
            mProgress.setVisibility(GONE);
        }
    }

    @UiThread
    public void setCurrentTimeAudioInfo() {
        if (AUDIO_SERVICE_BINDER != null) {
            // Called from the progress timer on the main thread and from refreshState.
            mProgress.setProgress(AUDIO_SERVICE_BINDER.getAudioPlayer().getCurrentPosition());
        }
    }

    //Stop the updating the progress bar
    private void stopProgressHandler () {
        if (mProgressHandler != null && mProgressRunnable != null) {
            mProgressHandler.removeCallbacks(mProgressRunnable);
        }
    }
    private void stopLiveHandlerEachFourMinutes () {
        if (mLiveHandlerEachFourMinutes != null && mRunnableHandlerEachFourMinutes != null) {
            mLiveHandlerEachFourMinutes.removeCallbacks(mRunnableHandlerEachFourMinutes);
        }
    }

    // Animation //
    public void setVisibleView(boolean display) {
        // Animates only on an actual change between GONE and VISIBLE, so repeated calls with the
        // same value do nothing.
        if (display && GONE == getVisibility()) {

            this.setVisibility(VISIBLE);
            this.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_y_in));
        } else if (!display && VISIBLE == getVisibility()) {
            this.setVisibility(GONE);
            this.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_y_out));
        }
    }

    private void onPlayPauseClick (View view) {
        // Ignored while loading, because the MediaPlayer is not yet prepared and isPlaying would
        // not reflect the new item.
        if (AUDIO_SERVICE_BINDER != null && !isLoading) {
            if (AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying()) {//Is Playing?
                AUDIO_SERVICE_BINDER.pause();
                if(AUDIO_SERVICE_BINDER.getItem()!=null){
                    StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getItem(),"pause");
                    MarkCollectorUtils.initMarkCollector((Activity)mContext,"pause",AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null,false);
                }else if (AUDIO_SERVICE_BINDER.getDirectoRadio()!=null){
                    StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getDirectoRadio(),"pause",AUDIO_SERVICE_BINDER.getAudioUri());
                    MarkCollectorUtils.initMarkCollector((Activity)mContext,"pause",null,false);
                }

                //StreamTagManager
                if(StreamTagManagerUtils.VOD_METADATA!= null || StreamTagManagerUtils.LIVE_METADATA!=null) {
                    StatsManage.endOfPlayback();
                }
            } else {// Is Pause
                // Resuming requires a connection; without one the click is dropped with no
                // feedback.
                if (InternetHelper.checkInternet(mContext)) {
                    AUDIO_SERVICE_BINDER.play();
                    if(AUDIO_SERVICE_BINDER.getItem()!=null){
                        StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getItem(),"start");
                        MarkCollectorUtils.initMarkCollector((Activity)mContext,"start",AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null,false);
                    }else if (AUDIO_SERVICE_BINDER.getDirectoRadio()!=null){
                        StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getDirectoRadio(),"start",AUDIO_SERVICE_BINDER.getAudioUri());
                        MarkCollectorUtils.initMarkCollector((Activity)mContext,"start",null,false);
                        // Resuming live starts a new four-minute chain, which replaces the
                        // previous one.
                        createThreadFourMinutesLive();
                    }

                    //StreamTagManager
                    if(StreamTagManagerUtils.VOD_METADATA!= null || StreamTagManagerUtils.LIVE_METADATA != null){
                        StatsManage.playVideoContentPart(StreamTagManagerUtils.LIVE_METADATA != null ? StreamTagManagerUtils.LIVE_METADATA : StreamTagManagerUtils.VOD_METADATA,AUDIO_SERVICE_BINDER.getDirectoRadio()!=null? StreamTagManager.getComScoreLiveValue():StreamTagManager.getComScoreLongFormOnDemandValue());
                    }
                }
            }
        }
    }

    private void clickClose(View view) {
        // Close is ignored while loading, so the stop and end-of-playback report are not sent for
        // an item still preparing.
        if (!isLoading) {
            if (AUDIO_SERVICE_BINDER != null) {
                AUDIO_SERVICE_BINDER.stop(true);
            }

            //StreamTagManager
            if(StreamTagManagerUtils.VOD_METADATA!= null || StreamTagManagerUtils.LIVE_METADATA!=null) {
                StatsManage.endOfPlayback();
            }
        }
    }

    private void onRootViewClick(View view) {
        // Starts the expanded player from this view's context with a plain intent.
        getContext().startActivity(new Intent(getContext(), ExpandedAudioPlayerActivity.class));
    }

    /**
     * Once its screen is gone the bar stops its timers and leaves the binder's listeners, so no
     * later play restarts them.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopProgressHandler();
        stopLiveHandlerEachFourMinutes();
        if (AUDIO_SERVICE_BINDER != null) {
            AUDIO_SERVICE_BINDER.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void listenerPlay() {
        // Called on the binder's play notice. It restarts the progress timer, which for live radio
        // only hides the bar.
        mBtn.setImageResource(R.drawable.cast_ic_mini_controller_pause);
        runProgressHandler();
    }

    @Override
    public void listenerPause() {
        // Stopping the timer keeps progress and percentage checks frozen while paused.
        mBtn.setImageResource(R.drawable.cast_ic_mini_controller_play);
        stopProgressHandler();


    }

    @Override
    public void listenerDestroy() {
        // Sends the final stats with the current position for items. It then clears the view and
        // slides the bar out, which also stops both timers.
        if (AUDIO_SERVICE_BINDER != null) {
            if(AUDIO_SERVICE_BINDER.getItem()!=null){
                StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getItem(),AUDIO_SERVICE_BINDER.getAudioPlayer().getCurrentPosition(),"finreproduccion");
                MarkCollectorUtils.initMarkCollector((Activity)mContext,"finreproduccion",AUDIO_SERVICE_BINDER.getItem() instanceof MediaRtve ? (MediaRtve) AUDIO_SERVICE_BINDER.getItem() : null,false);
            }else if (AUDIO_SERVICE_BINDER.getDirectoRadio()!=null){
                StatsManagerUtils.sendRFStats(mContext.getApplicationContext(),AUDIO_SERVICE_BINDER.getDirectoRadio(),"finreproduccion",AUDIO_SERVICE_BINDER.getAudioUri());
                MarkCollectorUtils.initMarkCollector((Activity)mContext,"finreproduccion",null,false);
            }
            resetView();
            setVisibleView(false);
        }
    }

    public void refreshState () {
        if (AUDIO_SERVICE_BINDER != null) {

            // For live audio the timer call only hides the progress bar. isLoading is cleared
            // because the binder already holds a prepared player.
            if (!AUDIO_SERVICE_BINDER.isAudioDestroyed()) {
                this.setVisibility(VISIBLE);
                setInfo();
                isLoading = false;
                mLoading.setVisibility(GONE);
                mProgress.setMax(AUDIO_SERVICE_BINDER.getAudioPlayer().getDuration());
                setCurrentTimeAudioInfo();
                if (AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying()) {
                    runProgressHandler();
                    mBtn.setImageResource(R.drawable.cast_ic_mini_controller_pause);
                } else {
                    stopProgressHandler();
                    mBtn.setImageResource(R.drawable.cast_ic_mini_controller_play);
                }
            }

            // Listeners are reattached even when the audio is destroyed, so this bar again
            // receives the MediaPlayer callbacks and the binder's notices, including after another
            // bar held them.
            AUDIO_SERVICE_BINDER.getAudioPlayer().setOnPreparedListener(this);
            AUDIO_SERVICE_BINDER.getAudioPlayer().setOnCompletionListener(this);
            AUDIO_SERVICE_BINDER.getAudioPlayer().setOnErrorListener(this);
            AUDIO_SERVICE_BINDER.registerListener(this);
        }
    }
}
