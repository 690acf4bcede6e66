/*
 * Full-screen player for one of two sources. An on-demand video has its id resolved to a URL
 * through ZtnerHelper; a live stream URL comes directly from the intent. With neither, the
 * activity finishes. Player callbacks become statistics via StatsManagerUtils and
 * StreamTagManagerUtils, using the media held in CurrentMediaSingleton, which onDestroy clears. A
 * cast state listener shows or hides the media route button. When a cast session connects, local
 * playback stops and the activity finishes with RESULT_OK.
 */
package es.sytenex.eurovision.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.MediaRouteButton;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.easyvideoplayer.EasyVideoProgressCallback;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.base.BaseVideoActivity;
import es.sytenex.eurovision.chromecast.interfaces.ICastSessionListener;
import es.sytenex.eurovision.helpers.CurrentMediaSingleton;
import es.sytenex.eurovision.helpers.ZtnerHelper;
import es.sytenex.eurovision.player.AudioHelper;
import es.sytenex.eurovision.utils.StatsManagerUtils;
import es.sytenex.eurovision.utils.StreamTagManagerUtils;

public class VideoViewActivity extends BaseVideoActivity implements EasyVideoCallback, ZtnerHelper.ZtnrListener, ICastSessionListener, EasyVideoProgressCallback, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.back) View mBack;
    @BindView(R.id.player) EasyVideoPlayer mVideoPlayer;
    /**
     * Not bound by annotation; setupCustomCastButton looks it up.
     */
    MediaRouteButton mMediaRouteButton;
    private boolean mIsCastDeviceAvailable;
    private CastStateListener mCastStateListener;

    /**
     * Each flag lets its progress event be sent only once per activity instance; they are never
     * reset.
     */
    private boolean isSend25Percent, isSend50Percent, isSend75Percent, isSend90Percent;
    /**
     * Non-null only for live playback; onPrepared uses it to choose between live and on-demand
     * stats.
     */
    private String mLiveUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pauses any audio that is playing before the video starts.
        AudioHelper.getInstance(this).pauseAudio();
        // The listener has to exist before onResume registers it with mCastContext.
        initCastStateListener();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupCustomCastButton();
        setupCastListener(this);

        mBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoViewActivity.this.finish();
            }
        });

        mVideoPlayer.setActionBar(findViewById(R.id.videoActionBar));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            mVideoPlayer.setCallback(this);
            mVideoPlayer.setAutoPlay(true);
            mVideoPlayer.setProgressCallback(this);
            mVideoPlayer.setOnSeekBarChangeListener(this);

            // When both keys are present, the video id wins and mLiveUrl stays null, so stats
            // treat the playback as on-demand.
            String liveUrl = bundle.getString("es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO");
            String videoId = bundle.getString("es.sytenex.eurovision.KEY_ID_VIDEO");

            if(videoId != null) {
                // The URL arrives later in onVideoResolved. onResolvingError does nothing, so the
                // player stays empty on failure.
                ZtnerHelper.getInstance(this, this).resolveVideoUrl(videoId);

            } else if(liveUrl != null) {
                mLiveUrl = liveUrl;
                reproducirVideo(liveUrl);

            } else this.finish();

        } else this.finish();
    }

    private void reproducirVideo(String url) {
        // Autoplay was enabled earlier, so setting the source is enough to start playback once the
        // player is prepared.
        if(url != null) mVideoPlayer.setSource(Uri.parse(url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_view;
    }

    @Override
    public void onStarted(EasyVideoPlayer player) { }

    @Override
    public void onPaused(EasyVideoPlayer player) {

        StatsManagerUtils.sendRFStats(this, CurrentMediaSingleton.getCurrentMedia(), "pause");
        if(mVideoPlayer != null && mVideoPlayer.isPlaying()) mVideoPlayer.pause();

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) { }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        // Start stats are sent only when a current media item is set.
        if(CurrentMediaSingleton.getCurrentMedia() != null) {
            IMediaItemBase mediaItem = CurrentMediaSingleton.getCurrentMedia();

            if (mLiveUrl == null) {
                StatsManagerUtils.sendRFStats(this, mediaItem, "start");
                // Falls back to type id 0 when the item has no type.
                int typeId = 0;
                if (mediaItem.getType() != null) typeId = mediaItem.getType().id;
                StreamTagManagerUtils.playVideoOnDemand(this, mediaItem.getTitle(), mediaItem.getLongTitle(), null, mediaItem.getDuration(), typeId, true, null, mediaItem.getChannelPermalink(), 0, "", mediaItem.getPublicationDate(), mediaItem.getDateOfEmission());
            } else {
                StatsManagerUtils.sendRFStats(this, mediaItem, "start", mLiveUrl);
                StreamTagManagerUtils.playLiveVideo(this, mediaItem.getTitle(), true, mediaItem.getChannelPermalink());
            }
        }
    }

    @Override
    public void onBuffering(int percent) { }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {  }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

        StreamTagManagerUtils.endOfPlayback();
        StreamTagManagerUtils.createNewReducedRequirementsStreamingAnalyticsObj();
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri uri) {  }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri uri) { }

    @Override
    protected void onPause() {
        // The cast state listener is removed here and added again in onResume, so it only runs
        // while the activity is in the foreground.
        mCastContext.removeCastStateListener(mCastStateListener);
        super.onPause();
        if(mVideoPlayer != null && mVideoPlayer.isPlaying()) mVideoPlayer.pause();
        mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        StreamTagManagerUtils.endOfPlayback();
    }

    @Override
    protected void onResume() {

        mCastContext.addCastStateListener(mCastStateListener);
        super.onResume();
        stopAudioPlayer();

        mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        // Local playback resumes only when no connected cast session exists.
        final boolean mCasting = (mCastSession != null && mCastSession.isConnected());
        if(!mCasting)
            if(mVideoPlayer != null) mVideoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // The position and media are read before the media is cleared on the next line, so this
        // order must stay.
        StatsManagerUtils.sendRFStats(this, CurrentMediaSingleton.getCurrentMedia(), mVideoPlayer.getCurrentPosition(), "finreproduccion");
        CurrentMediaSingleton.setCurrentMedia(null);
        super.onDestroy();
    }

    private void setupCustomCastButton() {
        try {
            if (mVideoPlayer != null) {
                mMediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route_button);
                // Initial visibility comes from isAnyCastDeviceAvailable(); later changes arrive
                // through mCastStateListener.
                mMediaRouteButton.setVisibility(isAnyCastDeviceAvailable() ?  View.VISIBLE :  View.GONE);
                CastButtonFactory.setUpMediaRouteButton(this, mMediaRouteButton);
            }
        } catch (Exception e) { }
    }

    @Override
    public void onVideoResolved(String videoUrl) {
        reproducirVideo(videoUrl);
    }

    @Override
    public void onAudioResolved(String url) { }

    @Override
    public void onResolvingError() { }

    private void initCastStateListener() {
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                // Any state other than NO_DEVICES_AVAILABLE counts as available, including not
                // connected and connecting.
                mIsCastDeviceAvailable = newState != CastState.NO_DEVICES_AVAILABLE;
                if(mMediaRouteButton != null) mMediaRouteButton.setVisibility(mIsCastDeviceAvailable ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    public void onApplicationConnected(CastSession castSession) {
        // Stops local playback when casting begins, then returns RESULT_OK to the caller.
        if(mVideoPlayer != null && mVideoPlayer.isPlaying()) mVideoPlayer.stop();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onVideoProgressUpdate(int position, int duration) {
        IMediaItemBase mediaItem = CurrentMediaSingleton.getCurrentMedia();
        String eventRF = null;
        // The else-if chain sends at most one event per update. Jumping from 0 to 80000 of 100000
        // sends "25" now and "50" on the next update.
        // With a duration of 0, the first update already counts as 25%.
        if(position >= duration*0.25 && !isSend25Percent) {
            eventRF = "25";
            isSend25Percent = true;
        } else  if(position >= duration*0.5 && !isSend50Percent) {
            eventRF = "50";
            isSend50Percent = true;
        } else  if(position >= duration*0.75 && !isSend75Percent) {
            eventRF = "75";
            isSend75Percent = true;
        } else if(position >= duration*0.9 && !isSend90Percent) {
            eventRF = "finish";
            isSend90Percent = true;
        }

        // An event is sent only when a threshold is newly crossed. Because the flags are never
        // reset, seeking back does not resend it, and 90% is reported as "finish".
        if(eventRF != null) StatsManagerUtils.sendRFStats(this, mediaItem, eventRF);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A seek event is sent once, when the user releases the seek bar thumb.
        StatsManagerUtils.sendRFStats(this, CurrentMediaSingleton.getCurrentMedia(), "seeking");

    }
}
