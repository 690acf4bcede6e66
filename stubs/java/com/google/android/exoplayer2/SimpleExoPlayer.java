// Stand-in for the player engine's SimpleExoPlayer: keeps the play state, the position (advancing
// with real time while playing), the repeat mode and the volume, and tells its listeners; it
// decodes and renders nothing. Listeners are called on the thread that made the player.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endReached = new Runnable() {
        @Override
        public void run() {
            onEndReached();
        }
    };

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private AudioAttributes audioAttributes;
    private long durationMs = C.TIME_UNSET;
    // Position at positionTakenAt (elapsed real time); it advances from there while playing.
    private long positionMs;
    private long positionTakenAt;
    // Counts prepare/stop/release calls, so a load that finishes late is dropped.
    private int generation;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoTextureView(TextureView textureView) {
        // Renders nothing: the view keeps what it shows.
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    /**
     * Only stored here, since nothing plays, whereas the library applies the volume to its audio
     * output.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Unlike the library, which reports the prepared media through onTimelineChanged,
     * onTracksChanged and onLoadingChanged, this stub never calls those; it only reads the
     * duration on a new thread, then reports ready, or an error and idle if the read fails.
     */
    public void prepare(final ExtractorMediaSource mediaSource) {
        final int loading = ++generation;
        setState(STATE_BUFFERING);
        durationMs = C.TIME_UNSET;
        takePosition(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long duration = mediaSource.readDurationMs(context);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != generation) return;
                            durationMs = duration;
                            setState(STATE_READY);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != generation) return;
                            setState(STATE_IDLE);
                            ExoPlaybackException error = ExoPlaybackException.createForSource(e);
                            for (Player.EventListener listener : listeners) {
                                listener.onPlayerError(error);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        takePosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        for (Player.EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (isAdvancing()) {
            position += SystemClock.elapsedRealtime() - positionTakenAt;
        }
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    public void seekTo(long positionMs) {
        long position = Math.max(0, positionMs);
        takePosition(durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs));
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        for (Player.EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            listener.onSeekProcessed();
        }
    }

    public void stop() {
        generation++;
        takePosition(getCurrentPosition());
        setState(STATE_IDLE);
    }

    public void release() {
        generation++;
        handler.removeCallbacks(endReached);
        listeners.clear();
        takePosition(getCurrentPosition());
        state = STATE_IDLE;
    }

    private boolean isAdvancing() {
        return playWhenReady && state == STATE_READY;
    }

    private void takePosition(long position) {
        positionMs = position;
        positionTakenAt = SystemClock.elapsedRealtime();
    }

    private void setState(int newState) {
        if (state == newState) return;
        takePosition(getCurrentPosition());
        state = newState;
        scheduleEnd();
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReached);
        if (isAdvancing() && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endReached, Math.max(0, durationMs - positionMs));
        }
    }

    private void onEndReached() {
        if (repeatMode != REPEAT_MODE_OFF) {
            takePosition(0);
            scheduleEnd();
            for (Player.EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
        } else {
            setState(STATE_ENDED);
        }
    }
}
