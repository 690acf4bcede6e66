/*
 * Keeps one process-wide front for AudioService. The constructor binds to the service with
 * BIND_AUTO_CREATE and creates the notification player. When onServiceConnected stores the static
 * audioService, calls are forwarded to it. Before that, most methods do nothing or return defaults
 * such as 0 or false. The static flags playing, paused and mBound are kept here, not by the
 * service. kill stops and destroys the service, unbinds, completes the notification and clears the
 * singleton.
 */
package es.sytenex.eurovision.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class AudioHelper {

    /**
     * Created by the first getInstance call and cleared by kill.
     */
    private static AudioHelper instance;
    /**
     * Context from the first getInstance call; contexts passed later are ignored. Binding and
     * unbinding both use this one.
     */
    private Context context;

    private JcNotificationPlayer jcNotificationPlayer;
    private AudioService.AudioServiceListener listener;

    /**
     * Set in onServiceConnected and null before the first connection, which is the case the null
     * checks below guard.
     */
    public static AudioService audioService;

    /**
     * Only pauseAudio, continueAudio and a disconnect change these flags; the service never
     * updates them.
     */
    public static boolean playing;
    public static boolean paused = false;
    /**
     * Becomes true once the service connects; kill unbinds only when it is set.
     */
    public static boolean mBound = false;

    private AudioHelper(Context context){
        this.context=context;
        // If binding throws, jcNotificationPlayer is left null, which updateNotification and kill
        // check for.
        try{
            Intent intent = new Intent(context.getApplicationContext(), AudioService.class);
            context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            jcNotificationPlayer = new JcNotificationPlayer(context);
        }catch (Exception e){
        }
    }

    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            AudioService.AudioServiceBinder binder = (AudioService.AudioServiceBinder) service;
            audioService = binder.getService();
            // A notification listener stored before the connection completed is registered once
            // the service connects.
            if(listener != null) {
                audioService.registerNotificationListener(listener);
            }
            mBound = true;
        }

        // A lost service is treated as stopped: not playing and paused.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
            playing = false;
            paused = true;
        }
    };


    /**
     * The context argument matters only on the first call, when it is used for binding.
     */
    public static AudioHelper getInstance(Context context){
        if(instance==null){
            instance = new AudioHelper(context);
        }
        return instance;
    }

    public void play(String audioUrl, String audioId){
        if(audioService!= null) {
            audioService.play(audioUrl, audioId);
        }
    }

    /**
     * The listener is not stored for later, unlike in registerNotificationListener, so a call
     * before the service connects has no effect.
     */
    public void setListener(AudioService.AudioServiceListener listener) {
        if(audioService!= null) {
            audioService.registerServicePlayerListener(listener);
        }
    }

    public void seekTo(int position) {
        if(audioService!= null) {
            audioService.seekTo(position);
        }
    }

    /**
     * Stops rather than pauses. stop releases the service's MediaPlayer, so continueAudio later
     * prepares the stream again from the start.
     */
    public void pauseAudio(){
        if(audioService!= null) {
            audioService.seekTo(0);
            audioService.stop();
        }
        paused=true;
        playing=false;
    }

    public boolean isPaused(){
        return paused;
    }

    /**
     * Replays the service's current URL and id. After pauseAudio the player is null, so play takes
     * its new-player path.
     */
    public void continueAudio(){
        if(audioService!=null){
            play(getCurrentAudiourl(), audioService.getCurrentAudioId());
            playing=true;
            paused=false;
        }
    }

    public void registerNotificationListener(AudioService.AudioServiceListener audioServiceListener){
        this.listener = audioServiceListener ;
        if(audioService!=null){
            audioService.registerNotificationListener(audioServiceListener);
        }
    }

    public void createNewNotification(String urlImage, int notification_id, String title){
        // Does nothing before the service connects, because getCurrentAudiourl reads from
        // audioService without a null check.
        if(audioService!= null && getCurrentAudiourl()!= null){
            jcNotificationPlayer.createNotificationPlayer(urlImage, notification_id, title);
        }
    }

    public void updateNotification(){
        if(jcNotificationPlayer!=null){
            jcNotificationPlayer.updateNotification();
        }
    }

    public String getCurrentAudiourl(){
        return audioService.getCurrentAudioUrl();
    }

    public int getDuration() {
        int duration = 0;
        if(audioService!= null) {
            duration = audioService.getDuration();
        }
        return duration;
    }

    /**
     * True only when both ids are non-null and equal; a service with no current id gives false.
     */
    public boolean esLaCancionQueSuena(String audioId) {
        boolean esLaCancionQueSuena = false;
        if(audioId!= null) {
            if (audioService != null && audioService.getCurrentAudioId() != null) {
                if (audioId.equals(audioService.getCurrentAudioId())) {
                    esLaCancionQueSuena = true;
                }
            }
        }
        return esLaCancionQueSuena;
    }

    public void setInstance(AudioHelper instance) {
        AudioHelper.instance = instance;
    }

    /**
     * Reads the service's own playing state rather than the static playing flag.
     */
    public boolean hayAlgoSonando() {
        boolean isPlaying=false;
        if(audioService!= null) {
            isPlaying = audioService.isPlaying();
        }
        return isPlaying;
    }


    /**
     * Returns the position the service stored at its last pause or prepare, not a live reading; 0
     * before the service connects.
     */
    public int obtenerUltimaPosicionPista(){
        int time=0;
        if(audioService !=null){
            time=audioService.getCurrentTime();
        }
        return time;
    }

    /**
     * Order: stop and destroy the service, unbind, finish the notification, then clear the
     * singleton so the next getInstance binds again.
     */
    public void kill() {
        if(audioService!= null){
            audioService.stop();
            audioService.destroy();
        }

        if(mBound){
            try{
                // unbindService throws IllegalArgumentException when the connection is not
                // registered; that case is ignored.
                context.unbindService(mConnection);
            }catch (IllegalArgumentException e){
            }
        }
        if(jcNotificationPlayer!= null){
            jcNotificationPlayer.onCompletedAudio();
        }

        if(getInstance(context)!= null){
            getInstance(context).setInstance(null);
        }

    }
}
