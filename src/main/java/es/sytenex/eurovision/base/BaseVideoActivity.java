/*
 * Video screens share this cast setup. onCreate takes the shared CastContext, and subclasses call
 * setupCastListener to build a session listener. onResume and onPause register and remove that
 * listener, so its callbacks arrive only while the screen is in front. mCastSession is re-read on
 * each resume and updated by the listener, and loadRemoteMedia reads it to build and send a
 * MediaInfo. stopAudioPlayer pauses the AUDIO_SERVICE_BINDER audio, which comes from the
 * superclass.
 */
package es.sytenex.eurovision.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.images.WebImage;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.chromecast.CastMediaItem;
import es.sytenex.eurovision.chromecast.interfaces.ICastSessionListener;
import es.sytenex.eurovision.helpers.CurrentMediaSingleton;

/**
 * Base of the screens that play video: keeps the cast context and session, tells the screen when
 * a session connects, and sends media to the cast device.
 */
public abstract class BaseVideoActivity extends BaseActivity {

    /**
     * Assigned in onCreate; every other method here dereferences it, so they must only run after
     * onCreate.
     */
    protected CastContext mCastContext;

    /**
     * Null when there is no current session or after onSessionEnded; loadRemoteMedia checks it
     * before use.
     */
    public CastSession mCastSession;

    /**
     * Null until setupCastListener runs; while it is null, onResume and onPause skip registration.
     */
    protected SessionManagerListener<CastSession> mSessionManagerListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCastContext = CastContext.getSharedInstance(this);
    }

    /**
     * A started or resumed session becomes mCastSession and is passed to the listener; an ended
     * one clears it.
     */
    protected void setupCastListener(final ICastSessionListener listener) {
        // Only built here. It is registered in onResume, so a call made after onResume stays
        // inactive until the next resume.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                // A resumed session is handled exactly like a new one, so the screen gets the
                // connection callback in both cases.
                onApplicationConnected(session);
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                // The listener is not told about the end; only the stored session is cleared.
                mCastSession = null;
            }

            private void onApplicationConnected(CastSession session) {
                mCastSession = session;
                listener.onApplicationConnected(session);
            }
        };
    }

    @Override
    protected void onResume() {
        // No listener is registered while paused, so the session may have changed meanwhile; it is
        // re-read before listening again.
        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
        if (mSessionManagerListener != null) {
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSessionManagerListener != null) {
            // Matches the add in onResume, so callbacks never reach a paused screen.
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    protected boolean isAnyCastDeviceAvailable() {
        // True for every other state, including devices found but none connected.
        return mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE;
    }

    /**
     * Loads the item on the cast device from startPositionMs; a duration of 0 marks a live
     * stream. Does nothing without a connected session.
     */
    public void loadRemoteMedia(Context context, CastMediaItem item, int startPositionMs, String contentType, IMediaItemBase media) {
        if (mCastSession == null || !mCastSession.isConnected() || mCastSession.getRemoteMediaClient() == null) {
            return;
        }
        // contentType must not be null. For example, "audio/mpeg" gives MEDIA_TYPE_MUSIC_TRACK,
        // and "video/mp4" or anything else gives MEDIA_TYPE_MOVIE.
        MediaMetadata metadata = new MediaMetadata(contentType.startsWith("audio") ? MediaMetadata.MEDIA_TYPE_MUSIC_TRACK : MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, item.title);
        if (item.image != null) {
            metadata.addImage(new WebImage(Uri.parse(item.image)));
        }
        // The stream duration is read by the Cast API in milliseconds. For example, 0 yields
        // STREAM_TYPE_LIVE and 180000 yields STREAM_TYPE_BUFFERED.
        MediaInfo mediaInfo = new MediaInfo.Builder(item.mediaUrl)
                .setStreamType(item.mediaDuration == 0 ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(metadata)
                .setStreamDuration(item.mediaDuration)
                .build();
        // The item being cast is recorded before the load request is sent.
        CurrentMediaSingleton.setCurrentMedia(media);
        // true starts playback automatically at startPositionMs.
        mCastSession.getRemoteMediaClient().load(mediaInfo, true, startPositionMs);
    }

    /**
     * Stops the mini player's audio, so it does not play over the video.
     */
    protected void stopAudioPlayer() {
        // Does nothing when the binder is absent or the player is already stopped.
        if (AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying()) {
            AUDIO_SERVICE_BINDER.pause();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true shows the inflated menu.
        return true;
    }
}
