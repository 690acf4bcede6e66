/*
 * Reacts to player state changes for one dalvitor tile. When playback becomes ready it records a
 * "Play Dalvitor" event and notifies the audio listener. When playback ends it notifies the
 * listener, shrinks the tile and asks the callback to clear the last-played record. Errors are
 * only logged, and every other player event is ignored. The view holder must be non-null, while
 * the listener and the callback may be null.
 */
package tv.dalvitor.cammentsdk.views;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import tv.dalvitor.cammentsdk.SDKConfig;
import tv.dalvitor.cammentsdk.helpers.MixpanelHelper;

final class DalvitorPlaybackListener implements Player.EventListener {

    /**
     * Lets the owner forget which dalvitor played last once playback reaches its end.
     */
    interface LastDalvitorResetCallback {
        void resetLastDalvitorPlayed();
    }

    private final DalvitorAudioListener listener;
    private final DalvitorViewHolder viewHolder;
    private final LastDalvitorResetCallback callback;

    DalvitorPlaybackListener(DalvitorAudioListener listener, DalvitorViewHolder viewHolder,
                            LastDalvitorResetCallback callback) {
        this.listener = listener;
        this.viewHolder = viewHolder;
        this.callback = callback;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // This callback also fires when playWhenReady changes, so READY and its tracking event can
        // repeat within one playback, for example after a pause and resume.
        switch (state) {
            case Player.STATE_READY:
                // Tracking is tied to the listener, so with no listener no event is recorded.
                if (listener != null) {
                    MixpanelHelper.getInstance().trackEvent("Play Dalvitor");
                    listener.onDalvitorPlaybackStarted();
                }
                break;
            case Player.STATE_ENDED:
                if (listener != null) {
                    listener.onDalvitorPlaybackEnded();
                }
                // shrink the dalvitor back to its small size
                viewHolder.applyScale(SDKConfig.DALVITOR_SMALL);
                // The reset runs after the shrink, so the holder is already small when the owner
                // clears its last-played record.
                if (callback != null) {
                    callback.resetLastDalvitorPlayed();
                }
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("onPlayerError", "error", error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onSeekProcessed() {}
}
