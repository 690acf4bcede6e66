/*
 * A bound service that streams one track at a time with a single MediaPlayer. play acts as a
 * toggle. With no player it builds one and prepares it asynchronously. For the current id it
 * pauses or resumes, and for another id it stops and starts over. onPrepared starts playback and
 * records the duration. While isPlaying is true, a polling thread reports the position to the
 * player listener and the notification listener once per second. Exceptions in play are reported
 * to the invalid-path listeners.
 */
package es.sytenex.eurovision.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AudioService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Null when no track is loaded; stop releases the player and clears this field.
     */
    private MediaPlayer mediaPlayer;
    private String mCurrentAudioUrl;
    private String mCurrentAudioId;
    /**
     * Volatile because polling threads read it; setting it to false ends their loops.
     */
    private volatile boolean isPlaying;
    /**
     * True from prepareAsync until onPrepared, so a resume request does not call start on a player
     * that is not yet prepared.
     */
    private boolean isPreparing;
    /**
     * duration and currentTime are snapshots taken in onPrepared and pause, not updated during
     * playback.
     */
    private int duration;
    private int currentTime;
    /**
     * pause, onCompletion and the play paths call this listener without a null check, so it must
     * be registered before playback starts.
     */
    private AudioServiceListener audioServiceListener;
    private AudioServiceListener notificationListener;

    private List<OnInvalidPathListener> invalidPathListeners;
    private final IBinder mBinder = new AudioServiceBinder();

    public class AudioServiceBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    public void registerNotificationListener(AudioService.AudioServiceListener audioServiceListener){
        this.notificationListener= audioServiceListener;
    }

    /**
     * Replacing a different listener first sends onFinishAudio to the old one; registering an
     * equal listener again only reassigns it.
     */
    public void registerServicePlayerListener(AudioServiceListener audioServiceListener){

        if(this.audioServiceListener != null && !this.audioServiceListener.equals(audioServiceListener)){
            this.audioServiceListener.onFinishAudio();
        }
        this.audioServiceListener = audioServiceListener;
    }

    /**
     * Interface for the AudioService listeners (other classes can implement this interface so as to get notified by the Service class)
     */
    public interface AudioServiceListener {
        void updateTitle(String titulo);
        void onPreparedAudio(String title, int duration);

        void onPlaying();

        void onPaused();

        void onFinishAudio();

        void onCompletedAudio();

        void onTimeChanged(long currentTime, int duration);

        void onContinueAudio();
    }

    /**
     * Interface for listening on an invalid audio path
     */
    public interface OnInvalidPathListener {
        void onPathError(String error);
    }

    /**
     * The list is created on first use; a listener that is already in it is not added again.
     */
    public void registerInvalidPathListener(OnInvalidPathListener onInvalidPathListener) {
        if (invalidPathListeners == null) {
            invalidPathListeners = new ArrayList<>();
        }
        if (!invalidPathListeners.contains(onInvalidPathListener)) {
            invalidPathListeners.add(onInvalidPathListener);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Unlike stop, this keeps the prepared player, so the same id can resume from this position.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            duration =mediaPlayer.getDuration();
            currentTime = mediaPlayer.getCurrentPosition();
            isPlaying = false;
        }
        audioServiceListener.onPaused();
        if (notificationListener != null) notificationListener.onPaused();
    }

    public void destroy() {
        stop();
        this.stopSelf();
    }

    /**
     * Releases the player, so the next play prepares again from the start; only the notification
     * listener is told.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (notificationListener != null) notificationListener.onPaused();
        isPlaying = false;
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Each call starts a new thread. The loop reads isPlaying before each pass, so it ends within
     * about a second after playback stops.
     */
    private void updateTimeAudio() {

        Thread thread = new Thread() {
            @Override
            public void run() {
                while (isPlaying) {
                    try {
                        if (audioServiceListener != null) {
                            audioServiceListener.onTimeChanged(mediaPlayer.getCurrentPosition(), duration);
                        }
                        if (notificationListener != null) {
                            notificationListener.onTimeChanged(mediaPlayer.getCurrentPosition(), duration);
                        }
                        Thread.sleep(1000);

                    } catch (IllegalStateException | InterruptedException | NullPointerException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        };

        thread.start();

    }


    /**
     * Example: play(u, "a") creates and prepares the player. A second play(u, "a") while playing
     * pauses it, and a third resumes it. play(v, "b") stops the player and rebuilds it for "b".
     */
    public void play(String audioUrl, String audioId) {
        try {
            if(mediaPlayer== null) {
                mediaPlayer = new MediaPlayer();
                // With a null URL no data source is set, so prepareAsync is called in the idle
                // state and throws, and the catch block drops the player.
                if(audioUrl != null) {
                    mediaPlayer.setDataSource(audioUrl);
                }
                mCurrentAudioId = audioId;
                mCurrentAudioUrl = audioUrl;
                mediaPlayer.prepareAsync();
                isPreparing = true;
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                // Listeners hear onPlaying as soon as preparation starts, before any sound plays.
                audioServiceListener.onPlaying();
                if(notificationListener!=null){
                    notificationListener.onPlaying();
                }
            } else{
                if(isPlaying) {
                    if(audioId.equals(mCurrentAudioId)) {
                        pause();
                        if(notificationListener!=null){
                            notificationListener.onPaused();
                        }
                    }else{
                        // stop nulls the player, so the recursive call takes the new-player path
                        // for the other track.
                        stop();
                        play(audioUrl, audioId);
                        mCurrentAudioId = audioId;
                        mCurrentAudioUrl = audioUrl;
                        if(notificationListener!=null){
                            notificationListener.onPlaying();
                        }
                    }
                }else {
                    if(audioId.equals(mCurrentAudioId)) {
                        // Resumes from the paused position without preparing again. A player still
                        // preparing is left to start in onPrepared.
                        if(!isPreparing) {
                            mediaPlayer.start();
                            isPlaying=true;
                        }
                    }else {
                        stop();
                        play(audioUrl, audioId);
                        mCurrentAudioId = audioId;
                        mCurrentAudioUrl = audioUrl;
                    }
                    // Sent both when resuming and when switching to another track from a
                    // non-playing state.
                    audioServiceListener.onContinueAudio();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The track could not be played: a player left half-built is dropped, so the next play
            // builds a new one, and the invalid-path listeners are told.
            if (mediaPlayer != null && !isPlaying) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (invalidPathListeners != null) {
                for (OnInvalidPathListener onInvalidPathListener : invalidPathListeners) {
                    onInvalidPathListener.onPathError(e.getMessage());
                }
            }
        }
        // This thread only polls when play left isPlaying true, as on a resume; for a new track it
        // exits at once and onPrepared starts the polling.
        updateTimeAudio();
    }


    /**
     * Notifies the notification listener that the audio completed before the framework stops the
     * service named by the intent.
     */
    @Override
    public boolean stopService(Intent intent) {

        if(notificationListener!= null) notificationListener.onCompletedAudio();

        return super.stopService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Ends the polling thread, which would otherwise keep reading the released player.
        isPlaying = false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Returning false makes MediaPlayer go on to onCompletion, so an error is reported to
     * listeners as a completed track.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * The player is kept after completion, so playing the same id again takes the resume path, and
     * start plays the track from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        audioServiceListener.onCompletedAudio();
        if( notificationListener!= null) notificationListener.onCompletedAudio();
        isPlaying=false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins as soon as preparation finishes; the title sent to the listeners is
        // empty.
        mp.start();
        isPreparing = false;
        isPlaying = true;
        // update duration
        duration= mp.getDuration();
        currentTime= mp.getCurrentPosition();
        updateTimeAudio();
        if(audioServiceListener != null) audioServiceListener.onPreparedAudio("", mp.getDuration());
        if( notificationListener!= null) notificationListener.onPreparedAudio("", mp.getDuration());
    }

    public String getCurrentAudioId() {
        return mCurrentAudioId;
    }

    public String getCurrentAudioUrl() {
        return mCurrentAudioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    /**
     * Removing the app's task stops playback and unbinds through the helper's kill.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i("SERVICE", "-----onTaskRemoved");
        AudioHelper.getInstance(getApplicationContext()).kill();
        super.onTaskRemoved(rootIntent);
    }
}
