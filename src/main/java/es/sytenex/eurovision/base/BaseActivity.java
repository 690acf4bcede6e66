package es.sytenex.eurovision.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.audioPlayer.AudioNotificationUtils;
import es.sytenex.eurovision.audioPlayer.AudioService;
import es.sytenex.eurovision.audioPlayer.AudioServiceBinder;
import es.sytenex.eurovision.audioPlayer.OnClearFromRecentService;
import es.sytenex.eurovision.widgets.AudioPlayer;

/**
 * Base of the app's screens: sets the layout from getLayoutId and binds its views. The first
 * screen binds the shared audio service, whose binder every screen reads from AUDIO_SERVICE_BINDER.
 * While audio plays with no screen of the app visible, the audio notification is shown.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static AudioServiceBinder AUDIO_SERVICE_BINDER;

    /**
     * Screens of the app started and not yet stopped; 0 means the app is in the background.
     */
    private static int sPantallasVisibles = 0;

    private static final ServiceConnection AUDIO_SERVICE_CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AUDIO_SERVICE_BINDER = (AudioServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AUDIO_SERVICE_BINDER = null;
        }
    };

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (AUDIO_SERVICE_BINDER == null) {
            Context appContext = getApplicationContext();
            appContext.bindService(new Intent(appContext, AudioService.class), AUDIO_SERVICE_CONNECTION, Context.BIND_AUTO_CREATE);
            appContext.startService(new Intent(appContext, OnClearFromRecentService.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the foreground removes the audio notification.
        if (sPantallasVisibles++ == 0) {
            AudioNotificationUtils.stopAudioService(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--sPantallasVisibles == 0 && !isChangingConfigurations()
                && AUDIO_SERVICE_BINDER != null && AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying()) {
            AudioNotificationUtils.createAudioNotification(this, AUDIO_SERVICE_BINDER.getAudioTitle(),
                    AUDIO_SERVICE_BINDER.getAudioSubtitle(), AUDIO_SERVICE_BINDER.getAudioImageUri());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    public boolean isCastConnected() {
        CastSession castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        return castSession != null && castSession.isConnected();
    }

    /**
     * The mini player of the layout, or null when the layout has none.
     */
    public AudioPlayer getAudioPlayer() {
        return (AudioPlayer) findViewById(R.id.audio_player);
    }
}
