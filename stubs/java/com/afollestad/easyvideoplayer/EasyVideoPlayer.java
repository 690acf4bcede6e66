// Stand-in for the video-player view library's EasyVideoPlayer: a view that hands playback on to
// android.media.MediaPlayer, with a play/pause button and a seek bar that a tap shows or hides
// (together with the action bar it is given); it reports the player's events to its callback and
// the position to its progress callback every second while playing.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final int UPDATE_INTERVAL = 1000;
    private static final String PLAY = "\u25B6";
    private static final String PAUSE = "\u275A\u275A";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout controls;
    private final Button playPause;
    private final SeekBar seekBar;
    private View actionBar;
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private boolean autoPlay;
    private EasyVideoCallback callback;
    private EasyVideoProgressCallback progressCallback;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) return;
            int position = player.getCurrentPosition();
            int duration = player.getDuration();
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            if (progressCallback != null) progressCallback.onVideoProgressUpdate(position, duration);
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        controls = new LinearLayout(context);
        controls.setBackgroundColor(0x99000000);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        playPause = new Button(context);
        playPause.setText(PLAY);
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) pause();
                else start();
            }
        });
        controls.addView(playPause, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && prepared) player.seekTo(progress);
                if (seekBarChangeListener != null) seekBarChangeListener.onProgressChanged(bar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (seekBarChangeListener != null) seekBarChangeListener.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (seekBarChangeListener != null) seekBarChangeListener.onStopTrackingTouch(bar);
            }
        });
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(controls, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = controls.getVisibility() == VISIBLE ? GONE : VISIBLE;
                controls.setVisibility(visibility);
                if (actionBar != null) actionBar.setVisibility(visibility);
            }
        });
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setProgressCallback(EasyVideoProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBarChangeListener = listener;
    }

    public void setActionBar(View actionBar) {
        this.actionBar = actionBar;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSource(Uri source) {
        prepared = false;
        handler.removeCallbacks(progressUpdater);
        playPause.setText(PLAY);
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        } else {
            player.reset();
        }
        try {
            if (surface != null) player.setSurface(surface);
            player.setDataSource(getContext(), source);
            if (callback != null) callback.onPreparing(this);
            player.prepareAsync();
        } catch (Exception e) {
            if (callback != null) callback.onError(this, e);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public void start() {
        if (!prepared) return;
        player.start();
        playPause.setText(PAUSE);
        if (callback != null) callback.onStarted(this);
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public void pause() {
        if (!isPlaying()) return;
        player.pause();
        handler.removeCallbacks(progressUpdater);
        playPause.setText(PLAY);
        if (callback != null) callback.onPaused(this);
    }

    public void stop() {
        if (!prepared) return;
        player.stop();
        prepared = false;
        handler.removeCallbacks(progressUpdater);
        playPause.setText(PLAY);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        seekBar.setMax(mp.getDuration());
        if (callback != null) callback.onPrepared(this);
        if (autoPlay) start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) callback.onBuffering(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressUpdater);
        playPause.setText(PLAY);
        seekBar.setProgress(seekBar.getMax());
        if (callback != null) callback.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        handler.removeCallbacks(progressUpdater);
        playPause.setText(PLAY);
        if (callback != null) callback.onError(this, new Exception("Media player error " + what + " (" + extra + ")"));
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    /**
     * This stub leaves the size-change callback empty and keeps the texture filling the whole
     * view, whereas the library's EasyVideoPlayer re-fits the video's aspect ratio when the
     * surface size changes.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
