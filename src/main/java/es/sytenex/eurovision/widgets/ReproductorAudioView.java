/*
 * Mini audio player bar for one media item. setData wires the buttons, asks a stream resolver for
 * the playable URL asynchronously, and syncs the UI with the shared AudioHelper if that item is
 * already playing. Playback runs through AudioHelper, which calls back into this view as its
 * listener to switch the play/pause icon, move the seek bar and rewrite the elapsed/total label.
 * The bar slides in and out by animating its RelativeLayout top margin. Playing and stopping also
 * report to the stream analytics helper, using the media held in CurrentMediaSingleton.
 */
package es.sytenex.eurovision.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytenex.ztnr.custom.MediaClientError;
import com.sytenex.ztnr.encrypt.BlowFishEncrypt;
import com.sytenex.ztnr.impl.ZtnrClient;
import com.sytenex.ztnr.interfaces.StreamUrlResolver;
import com.sytenex.ztnr.model.Asset;
import com.sytenex.ztnr.model.Consumer;
import com.sytenex.ztnr.model.ContentType;
import com.sytenex.ztnr.repository.ZtnrDateTime;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.helpers.CurrentMediaSingleton;
import es.sytenex.eurovision.player.AudioHelper;
import es.sytenex.eurovision.player.AudioService;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.StreamTagManagerUtils;
import es.sytenex.headinfolib.impl.HeadInfoHttpClient;
import es.sytenex.headinfolib.interceptors.UserAgentInterceptor;

public class ReproductorAudioView extends FrameLayout implements AudioService.AudioServiceListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Stream URL from the resolver; it stays null until resolution succeeds, and play does nothing
     * while it is null.
     */
    private String mUrlAudioDecodificada;
    ImageView mImgPlayPause;
    ImageView mImgClose;
    SeekBar mSeekBarAudio;
    TextView mTvDuracionPista;
    View rootView;
    /**
     * Tracks whether the bar is slid in, so show and hide only animate on a real change of state.
     */
    private boolean mIsShowing = false;
    MediaRtve mMediaRtve;

    public ReproductorAudioView(Context context) {
        super(context);
        init(context);
    }

    public ReproductorAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = View.inflate(context, R.layout.detalle_audio_player, this);
        // The layout's background is a GradientDrawable; its colours become primary, secondary,
        // primary, so the secondary edition colour sits in the middle.
        GradientDrawable drawable = (GradientDrawable) rootView.findViewById(R.id.audio_root).getBackground();
        drawable.setColors(new int[]{
                ColorEditionHelper.getPrimaryEditionColor(context),
                ColorEditionHelper.getSecundaryEditionColor(context),
                ColorEditionHelper.getPrimaryEditionColor(context)});
        this.rootView.findViewById(R.id.audio_root).setBackground(drawable);
        mImgPlayPause = (ImageView) rootView.findViewById(R.id.img_play_pause);
        mImgClose = (ImageView) rootView.findViewById(R.id.img_close_audio_player);
        mSeekBarAudio = (SeekBar) rootView.findViewById(R.id.seekbar_audio);
        mTvDuracionPista = (TextView) rootView.findViewById(R.id.tv_duracion_pista);
    }

    /**
     * Must run before play, closePlayer or any AudioHelper callback, since they all read
     * mMediaRtve; the click listeners are attached only here.
     */
    public void setData(MediaRtve mediaRtve) {
        mImgPlayPause.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        mMediaRtve = mediaRtve;
        obtenerUrlDecodificada();
        inicializarPlayer();
    }

    public void resetPlayerInfo() {
        mSeekBarAudio.setProgress(0);
        mTvDuracionPista.setText(getFormattedTime(0, 0));
    }

    /**
     * Resolution is asynchronous, so a tap on play before onResolved arrives finds the URL still
     * null and is ignored; an error leaves the URL null, which keeps play inert for this item.
     */
    private void obtenerUrlDecodificada() {

        Asset asset = new Asset(mMediaRtve.contentId, ContentType.AUDIO, Consumer.MEDIUM);

        HeadInfoHttpClient client = new HeadInfoHttpClient(getContext(), new UserAgentInterceptor());
        ZtnrClient ztnrClient = new ZtnrClient(getContext(), new BlowFishEncrypt(), new ZtnrDateTime(client));

        ztnrClient.resolve(asset, new StreamUrlResolver.Callback() {
            @Override
            public void onResolved(String streamUrl) {
                mUrlAudioDecodificada = streamUrl;
            }

            @Override
            public void onResolvingError(MediaClientError mediaClientError) {
            }
        });
    }

    private void inicializarPlayer() {
        //Tintamos de blanco la barra de progreso del seekbar
        mSeekBarAudio.getProgressDrawable().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);

        AudioHelper audioHelper = AudioHelper.getInstance(getContext());

        // When this same item is already playing, for example after the view is rebuilt, the icon
        // shows pause and the seek bar takes the track length from the helper.
        if (audioHelper.hayAlgoSonando() && audioHelper.esLaCancionQueSuena(mMediaRtve.contentId)) {
            mImgPlayPause.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pause));
            mSeekBarAudio.setMax(audioHelper.getDuration());
        }

        mTvDuracionPista.setText(getFormattedTime(0, mMediaRtve.duration));
        mSeekBarAudio.setOnSeekBarChangeListener(this);

        // Re-registers as listener so the helper's progress callbacks reach this view, and slides
        // the bar in after a 150 ms delay.
        if (audioHelper.hayAlgoSonando() && audioHelper.esLaCancionQueSuena(mMediaRtve.contentId)) {
            AudioHelper.getInstance(getContext()).setListener(this);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPlayer();
                }
            }, 150);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_play_pause:
            case R.id.img_play_pause_container:
                play();
                break;

            case R.id.img_close_audio_player:
                closePlayer();
                break;

            default:
                break;
        }
    }

    /**
     * The current media is set before sendStreamTagPlay, which reads it back from
     * CurrentMediaSingleton; in the other order the previous item would be reported, or null would
     * be dereferenced.
     */
    public void play() {
        if (mUrlAudioDecodificada != null) {
            CurrentMediaSingleton.setCurrentMedia(mMediaRtve);
            AudioHelper.getInstance(getContext()).setListener(this);
            AudioHelper.getInstance(getContext()).play(mUrlAudioDecodificada, mMediaRtve.contentId);
            showPlayer();
            sendStreamTagPlay();
            StreamTagManagerUtils.createNewReducedRequirementsStreamingAnalyticsObj();
        }
    }

    /**
     * Pauses rather than stops the shared player, resets the bar to zero over the item's stored
     * duration, and clears the current media after ending the analytics playback.
     */
    public void closePlayer() {
        AudioHelper.getInstance(getContext()).pauseAudio();
        mSeekBarAudio.setProgress(0);
        mTvDuracionPista.setText(getFormattedTime(0, mMediaRtve.duration));
        hidePlayer();

        StreamTagManagerUtils.endOfPlayback();
        CurrentMediaSingleton.setCurrentMedia(null);
    }

    private void showPlayer() {
        if (!mIsShowing) {
            mIsShowing = true;
            // animatePlayer takes a hide flag, so the negated new state is passed: showing
            // animates with hide false.
            animatePlayer(!mIsShowing);
        }
    }

    private void hidePlayer() {
        if (mIsShowing) {
            mIsShowing = false;
            animatePlayer(!mIsShowing);
        }
    }

    @Override
    public void updateTitle(String cancion) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled; the setProgress calls in this class report fromUser false
        // and fall through. A drag seeks only when this item is the one playing; otherwise the
        // thumb snaps back to 0, or to the saved last position when this item is the current track
        // but nothing is sounding.
        if (fromUser) {
            AudioHelper audioHelper = AudioHelper.getInstance(getContext());
            if (audioHelper.hayAlgoSonando()) {
                if (audioHelper.esLaCancionQueSuena(mMediaRtve.contentId)) {
                    audioHelper.seekTo(progress);
                } else {
                    mSeekBarAudio.setProgress(0);
                }
            } else {
                //Si no hay nada sonando dejo el progreso en 0 o recupero última posicion.
                if (audioHelper.esLaCancionQueSuena(mMediaRtve.contentId)) {
                    mSeekBarAudio.setProgress(audioHelper.obtenerUltimaPosicionPista());
                } else {
                    mSeekBarAudio.setProgress(0);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //Se prodria implementar si quisieramos hacer algo al empezar a seguir la barra.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //Se prodria implementar si quisieramos hacer algo al dejar de seguir la barra.
    }

    @Override
    public void onPreparedAudio(final String cancion, final int duration) {
        // Called once the player has prepared the track: it posts a notification for this item and
        // swaps the stored duration for the real one in the label and seek bar max, so progress
        // values are in milliseconds.
        AudioHelper.getInstance(getContext()).createNewNotification(mMediaRtve.thumbnail, R.drawable.ic_music_note_white_24dp, mMediaRtve.title);

        mTvDuracionPista.post(new Runnable() {
            @Override
            public void run() {
                mTvDuracionPista.setText(getFormattedTime(0, duration));
            }
        });

        mSeekBarAudio.setMax(duration);
        sendStreamTagPlay();
    }

    @Override
    public void onCompletedAudio() {
        // On completion the icon returns to play, progress and label go to zero, and a new
        // analytics object is created for the next playback.
        mImgPlayPause.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.play));
        resetPlayerInfo();
        AudioHelper.getInstance(getContext()).updateNotification();
        StreamTagManagerUtils.createNewReducedRequirementsStreamingAnalyticsObj();
    }

    @Override
    public void onPaused() {
        // Pausing ends the analytics playback; onContinueAudio only restores the icon and
        // notification and starts no new tag.
        mImgPlayPause.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.play));
        AudioHelper.getInstance(getContext()).updateNotification();
        StreamTagManagerUtils.endOfPlayback();
    }

    @Override
    public void onContinueAudio() {
        mImgPlayPause.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pause));
        AudioHelper.getInstance(getContext()).updateNotification();
    }

    @Override
    public void onPlaying() {
        mImgPlayPause.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pause));
    }

    @Override
    public void onTimeChanged(long currentPosition, int duration) {
        AudioHelper audioHelper = AudioHelper.getInstance(getContext());
        // Progress is applied only while this view's item is the one playing, so the shared helper
        // playing another track leaves this bar untouched. Example: currentPosition 65000 and
        // duration 200000 give 01:05 / 03:20.
        if (audioHelper.hayAlgoSonando() && audioHelper.esLaCancionQueSuena(mMediaRtve.contentId)) {
            final String tiempo = getFormattedTime(currentPosition, duration);
            mSeekBarAudio.setProgress((int) currentPosition);
            mSeekBarAudio.setMax(duration);
            mTvDuracionPista.post(new Runnable() {
                @Override
                public void run() {
                    mTvDuracionPista.setText(tiempo);
                }
            });
        }
    }

    @Override
    public void onFinishAudio() {
        // Unlike onCompletedAudio, this resets the label to the item's stored duration and leaves
        // the notification and analytics alone.
        mSeekBarAudio.setProgress(0);
        mTvDuracionPista.setText(getFormattedTime(0, mMediaRtve.duration));
        mImgPlayPause.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.play));
    }

    /**
     * Both values are milliseconds, and the hours field appears in both halves only when the total
     * reaches an hour. Example: time 3725000 and duration 4000000 give 01:02:05 / 01:06:40. Hours
     * wrap at 24.
     */
    private String getFormattedTime(long time, int duration) {
        int seconds = (int) (time / 1000) % 60;
        int minutes = (int) (time / (1000 * 60)) % 60;
        int hours = (int) (time / (1000 * 60 * 60)) % 24;

        int durationSeconds = (duration / 1000) % 60;
        int durationMinutes = (duration / (1000 * 60)) % 60;
        int durationHours = (duration / (1000 * 60 * 60)) % 24;

        String stringTime;
        if (durationHours > 0) {
            stringTime = String.format("%02d:%02d:%02d / %02d:%02d:%02d", hours, minutes, seconds, durationHours, durationMinutes, durationSeconds);
        } else {
            stringTime = String.format("%02d:%02d / %02d:%02d", minutes, seconds, durationMinutes, durationSeconds);
        }
        return stringTime;
    }

    private void animatePlayer(final boolean hide) {
        final float topMargin = getResources().getDimension(R.dimen.audio_player_top_margin);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        // ObjectAnimator finds the topMargin property through getTopMargin and setTopMargin by
        // name. Hiding goes from 0 to the audio_player_top_margin dimension and showing goes back
        // to 0, over 300 ms.
        ObjectAnimator visToInvis = ObjectAnimator.ofFloat(this,
                "topMargin", hide ? new float[]{0f, topMargin} : new float[]{topMargin, 0f});
        visToInvis.setDuration(300);

        visToInvis.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                // setTopMargin does not request layout, so each frame writes the margin here and
                // calls requestLayout to move the bar.
                layoutParams.topMargin = (int) value;
                requestLayout();
            }
        });
        visToInvis.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        visToInvis.start();

    }

    /**
     * Getter the animator uses by name; returns 0 when the layout params are absent or not
     * RelativeLayout params.
     */
    public float getTopMargin() {
        try {
            return ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin;
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Setter the animator calls by name; it writes the margin without requesting layout, and does
     * nothing if the params are absent or of another type.
     */
    public void setTopMargin(float topMargin) {
        try {
            ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = (int) topMargin;
        } catch (Exception ignored) {

        }
    }

    private void sendStreamTagPlay() {
        // The item is read back from CurrentMediaSingleton rather than from mMediaRtve, so play
        // must set it first; a missing type is reported as id 0.
        IMediaItemBase currentMedia = CurrentMediaSingleton.getCurrentMedia();

        int id = 0;
        if (currentMedia.getType() != null) {
            id = currentMedia.getType().id;
        }

        StreamTagManagerUtils.playVideoOnDemand(getContext(), currentMedia.getTitle(), currentMedia.getLongTitle(), null, currentMedia.getDuration(), id, true, null, currentMedia.getChannelPermalink(), 0, "", currentMedia.getPublicationDate(), currentMedia.getDateOfEmission());
    }
    
}
