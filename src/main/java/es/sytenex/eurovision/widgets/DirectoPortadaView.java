/*
 * Builds the front-page tile for the next live broadcast. At construction
 * ProximoDirectoHelper.getTipoLayout compares the broadcast with the given server time and picks
 * an "upcoming" layout (date and countdown) or a "watch live" layout (title and play image), each
 * with phone and tablet variants. The countdown and the tap handler both first fetch the current
 * time through CallsRtve.getDateTime on a background task, falling back to the device clock in the
 * Madrid zone. A tap after the start time plays video, either on a cast session or in
 * VideoViewActivity, or asks ZtnerHelper to resolve an audio id, whose onAudioResolved callback
 * then plays it. Detaching the view cancels the countdown.
 */
package es.sytenex.eurovision.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.activities.VideoViewActivity;
import es.sytenex.eurovision.api.objects.estructura.Portada;
import es.sytenex.eurovision.api.objects.modulos.ProximoDirecto;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.chromecast.CastMediaItem;
import es.sytenex.eurovision.chromecast.ChromecastHelper;
import es.sytenex.eurovision.helpers.DateHelper;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.helpers.ProximoDirectoHelper;
import es.sytenex.eurovision.helpers.ZtnerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DirectoPortadaView extends FrameLayout implements View.OnClickListener, ZtnerHelper.ZtnrListener {

    /**
     * Assigned in the constructor before init, since every layout setup reads its title, images
     * and date.
     */
    private ProximoDirecto mProximoDirecto;
    private TextView mTituloProximoDirecto;
    /**
     * Stays null unless the upcoming layout is shown, the date parses and the time request has
     * returned.
     */
    private CountDownTimer contadorProximoDirecto;
    private ImageView mImageView;
    private ImageView mImageDirecto;
    /**
     * Set at the start of init; playLiveVideo and playLiveAudio cast it to MainActivity and
     * BaseActivity, so the tile must be created with such an activity as its context.
     */
    private Context mContext;

    /**
     * serverTime only chooses the layout; the countdown and the tap handler fetch their own
     * current time.
     */
    public DirectoPortadaView(Context context, ProximoDirecto proximoDirecto, DateTime serverTime) {
        super(context);
        this.mProximoDirecto = proximoDirecto;
        init(context, serverTime);
        setOnClickListener(this);
    }

    private void init(Context context, DateTime serverTime){
        this.mContext = context;
        int tipoLayout = ProximoDirectoHelper.getTipoLayout(mProximoDirecto, serverTime);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        // A type matching neither case inflates nothing, which leaves an empty tile with a click
        // listener.
        switch (tipoLayout){
            case ProximoDirectoHelper.PROXIMO_DIRECTO:
                if(isTablet){
                    initProximoDirectoTablet(context);
                }else {
                    initProximoDirecto(context);
                }
                break;
            case ProximoDirectoHelper.VER_DIRECTO:
                if(isTablet){
                    initVerDirectoTablet(context);
                }else{
                    initVerDirecto(context);
                }
                break;
        }
        // The view has no parent yet during construction, so getRootView() returns this view and
        // the lookups search only the inflated layout. The countdown fields are found only when
        // that layout contains them, and the countdown is started only from the upcoming layouts.
        tvDays = (TextView) getRootView().findViewById(R.id.next_live_countdown_days);
        tvHours = (TextView) getRootView().findViewById(R.id.next_live_countdown_hours);
        tvMinutes = (TextView) getRootView().findViewById(R.id.next_live_countdown_minutes);
        tvSeconds = (TextView) getRootView().findViewById(R.id.next_live_countdown_seconds);
    }

    private void initVerDirectoTablet(Context context) {
        // The tablet live variant shows only the TV image, with no title, colours or gradients.
        View.inflate(context, R.layout.ver_en_directo_view, this);
        mImageView = (ImageView) getRootView().findViewById(R.id.img_directo_tv);
        setImagenDirectoTV();
    }

    private void initVerDirecto(Context context) {
        View mView = View.inflate(context, R.layout.ver_en_directo_view, this);

        GradientDrawable background = (GradientDrawable) mView.findViewById(R.id.barra_directo).getBackground();
        // The live bar's gradient drawable is recoloured to run from the secondary to the primary
        // edition colour.
        background.setColors(new int[]{ColorEditionHelper.getSecundaryEditionColor(mContext), ColorEditionHelper.getPrimaryEditionColor(mContext)});

        mView.findViewById(R.id.barra_directo).setBackground(background);

        mTituloProximoDirecto = (TextView) mView.findViewById(R.id.tv_titulo_proximo_directo);
        // A null title is shown as an empty string.
        mTituloProximoDirecto.setText((mProximoDirecto.titulo != null ? mProximoDirecto.titulo : ""));

        mImageView = (ImageView) mView.findViewById(R.id.img_play_directo);
        GradientDrawable backgroundCircle = (GradientDrawable) mImageView.getBackground();
        backgroundCircle.setColor(ColorEditionHelper.getPrimaryEditionColor(context));

        mImageView.setBackground(backgroundCircle);

        mView.findViewById(R.id.bottom_blue_gradient_proximo_directo).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(context, R.color.blue_gradient_color));

        // Fades from the edition-tinted blue at the bottom to fully transparent at the top, over
        // the image.
        GradientDrawable blueGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                ColorEditionHelper.getPrimaryEditionColor(mContext, R.color.blue_gradient_color), 0x00000000});
        blueGradientDrawable.setCornerRadius(0f);


        mView.findViewById(R.id.top_blue_gradient_proximo_directo).setBackground(blueGradientDrawable);

        setImagenDirecto();
    }

    private void initProximoDirecto(Context context) {
        View mView = View.inflate(context, R.layout.proximo_directo, this);

        GradientDrawable background = (GradientDrawable) mView.findViewById(R.id.img_calendario_directo).getBackground();
        background.setColor(ColorEditionHelper.getPrimaryEditionColor(context));

        mView.findViewById(R.id.img_calendario_directo).setBackground(background);

        mView.findViewById(R.id.bottom_blue_gradient_proximo_directo).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(context, R.color.blue_gradient_color));

        GradientDrawable blueGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                ColorEditionHelper.getPrimaryEditionColor(mContext, R.color.blue_gradient_color), 0x00000000});

        mTituloProximoDirecto = (TextView) mView.findViewById(R.id.tv_titulo_proximo_directo);
        mTituloProximoDirecto.setText((mProximoDirecto.titulo != null ? mProximoDirecto.titulo : ""));

        blueGradientDrawable.setCornerRadius(0f);

        mView.findViewById(R.id.top_blue_gradient_proximo_directo).setBackground(blueGradientDrawable);

        setImagenDirecto();
        setFechaProximoDirecto();
        setcontadorProximoDirecto();
    }


    private void initProximoDirectoTablet(Context context) {
        View.inflate(context, R.layout.proximo_directo, this);

        setImagenDirectoTV();
        setFechaProximoDirecto();
        setcontadorProximoDirecto();
    }



    private void setImagenDirecto() {
        mImageView = (ImageView) getRootView().findViewById(R.id.img_directo);

        // Posting defers the work until after layout. Run earlier, getWidth and getHeight would
        // return 0 and the resizer would receive no real size.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                String urlImage = ImageResizerHelper.getUrlResizer(mProximoDirecto.urlImagen, mImageView.getWidth(), mImageView.getHeight());


                EurovisionGlide.with(getContext())
                        .load(urlImage)
                        .placeholder(R.drawable.noimagen)
                        .centerCrop()
                        .into(mImageView);
            }
        });

    }


    private void setImagenDirectoTV() {
        mImageView = (ImageView) getRootView().findViewById(R.id.img_directo_tv);

        mImageView.post(new Runnable() {
            @Override
            public void run() {
                // The TV image URL is loaded as given, without resizing.
                EurovisionGlide.with(getContext())
                        .load(mProximoDirecto.urlImagenTV)
                        .placeholder(R.drawable.noimagen)
                        .centerCrop()
                        .into(mImageView);
            }
        });

    }

    private void setFechaProximoDirecto(){

        // If the date does not parse, the weekday, date and time labels keep whatever the layout
        // sets. Otherwise the weekday and the date are printed in Spanish and upper-cased, and the
        // time in 24-hour form.
        DateTime fechaProxDirecto = DateHelper.parsearFechaFFM(mProximoDirecto.fechaDirecto);
        if(fechaProxDirecto!=null) {
            View rootView = getRootView();

            TextView tvDayOfWeek = (TextView)rootView.findViewById(R.id.next_live_day_of_week);
            tvDayOfWeek.setText(fechaProxDirecto.toString("EEEE",new Locale("es","ES")).toUpperCase());

            TextView tvDate = (TextView)rootView.findViewById(R.id.next_live_date);
            tvDate.setText(fechaProxDirecto.toString("dd MMMM YYYY",new Locale("es","ES")).toUpperCase());

            TextView tvTime = (TextView)rootView.findViewById(R.id.next_live_time);
            tvTime.setText(fechaProxDirecto.toString("HH:mm",new Locale("es","ES")));
        }

    }

    /**
     * Filled at the end of init and written by the countdown callbacks.
     */
    TextView tvDays;
    TextView tvHours;
    TextView tvMinutes;
    TextView tvSeconds;

    @SuppressLint("StaticFieldLeak")
    private void setcontadorProximoDirecto(){
        getDateTime(new IOnDateReceivedListener() {
            @Override
            public void dateReceived(DateTime currentDate) {
                final DateTime fechaProxDirecto = DateHelper.parsearFechaFFM(mProximoDirecto.fechaDirecto);

                if(fechaProxDirecto!=null) {
                    long millis = fechaProxDirecto.getMillis() - currentDate.getMillis();
                    contadorProximoDirecto = new CountDownTimer(millis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // For example, 93,784,000 ms left gives 1 day, 26 % 24 = 2 hours, 1563
                            // % 60 = 3 minutes and 93784 % 60 = 4 seconds, shown as 01, 02, 03,
                            // 04.
                            long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                            // hours, minutes and seconds left over after the whole days
                            long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
                            long minutes = millisUntilFinished / 60000 % 60;
                            long seconds = (millisUntilFinished / 1000) % 60;

                            tvDays.setText(String.format("%02d", days));
                            tvHours.setText(String.format("%02d", hours));
                            tvMinutes.setText(String.format("%02d", minutes));
                            tvSeconds.setText(String.format("%02d", seconds));
                        }

                        @Override
                        public void onFinish() {
                            // Each field is set to zero when the countdown ends.
                            tvDays.setText(String.format("%d", 00));
                            tvHours.setText(String.format("%02d", 00));
                            tvMinutes.setText(String.format("%02d", 00));
                            tvSeconds.setText(String.format("%02d", 00));
                        }

                    }.start();
                }
            }
        });
    }

    /**
     * The countdown stops when the tile is taken off the screen (its activity closed or the front
     * page rebuilt).
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(contadorProximoDirecto != null){
            contadorProximoDirecto.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The start time is checked again against a fresh server time on each tap, so a tap before
        // the start does nothing.
        getDateTime(new IOnDateReceivedListener() {
            @Override
            public void dateReceived(DateTime currentDate) {
            DateTime fechaProxDirecto = DateHelper.parsearFechaFFM(mProximoDirecto.fechaDirecto);
                if (currentDate.isAfter(fechaProxDirecto)) {
                    // Only "video" and "audio" act; any other type ignores the tap.
                    switch (mProximoDirecto.tipo){
                        case "video":
                            playLiveVideo();
                            break;
                        case "audio":
                            // The id is null when there is no external live source. The result
                            // comes back through this view's ZtnrListener callbacks.
                            String id = (mProximoDirecto.directoExterno != null ? mProximoDirecto.directoExterno.id : null);
                            ZtnerHelper.getInstance(getContext(), DirectoPortadaView.this).resolveAudioUrl(id, true);
                            break;
                    }
                }
            }
        });
    }

    private void playLiveVideo(){
        // Nothing happens without a URL. With a cast session the stream goes to the cast device as
        // mp4 with duration 0; otherwise VideoViewActivity is started for a result with
        // ChromecastHelper.REQUEST_CODE, so the result reaches the host activity.
        if (mProximoDirecto.url != null) {
            if (((MainActivity) mContext).isCastConnected()) {
                CastMediaItem castMediaItem = new CastMediaItem();
                castMediaItem.mediaUrl = mProximoDirecto.url;
                castMediaItem.image = mProximoDirecto.urlImagen;
                castMediaItem.mediaDuration = 0;
                castMediaItem.title = mProximoDirecto.titulo;
                castMediaItem.videoId = "es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO";
                ((MainActivity) mContext).loadRemoteMedia(mContext, castMediaItem, 0, "video/mp4", mProximoDirecto);
            } else {
                Intent itent = new Intent();
                Bundle bundle = new Bundle();
                // A value containing "http" is passed as a direct stream URL; anything else is
                // passed as a video id.
                String keyUrl = (isUrl(mProximoDirecto.url) ? "es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO" : "es.sytenex.eurovision.KEY_ID_VIDEO");
                bundle.putString(keyUrl, mProximoDirecto.url);
                bundle.putString("es.sytenex.eurovision.KEY_TITULO_VIDEO", mProximoDirecto.titulo);
                itent.putExtras(bundle);
                itent.setClass(getContext(), VideoViewActivity.class);
                ((BaseActivity) mContext).startActivityForResult(itent, ChromecastHelper.REQUEST_CODE);
            }
        }
    }

    private void playLiveAudio(String audioUrl){
        // With a cast session the audio goes to the cast device as mp3. Otherwise every field of
        // the static audio binder is filled before playAudio is called, so the player starts with
        // this broadcast's title, URI, image and radio data.
        if (((MainActivity) mContext).isCastConnected()) {
            CastMediaItem castMediaItem = new CastMediaItem();
            castMediaItem.mediaUrl = audioUrl;
            castMediaItem.image = mProximoDirecto.urlImagen;
            castMediaItem.mediaDuration = 0;
            castMediaItem.title = mProximoDirecto.titulo;
            castMediaItem.videoId = "es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO";
            ((MainActivity) mContext).loadRemoteMedia(mContext, castMediaItem, 0, "audio/mp3", mProximoDirecto);
        } else {
            BaseActivity.AUDIO_SERVICE_BINDER.setAudioTitle(mProximoDirecto.getTitle());
            BaseActivity.AUDIO_SERVICE_BINDER.setAudioSubtitle(mProximoDirecto.getShortTitle());
            BaseActivity.AUDIO_SERVICE_BINDER.setAudioUri(audioUrl);
            BaseActivity.AUDIO_SERVICE_BINDER.setAudioImageUri(mProximoDirecto.getImageUrl());
            BaseActivity.AUDIO_SERVICE_BINDER.setItem(mProximoDirecto);
            BaseActivity.AUDIO_SERVICE_BINDER.setDirectoRadio(mProximoDirecto.directoExterno);
            ((MainActivity)mContext).getAudioPlayer().playAudio();
        }
    }

    private boolean isUrl(String data){
        // Any string containing "http" counts, anywhere in the text; for example, "12345" is not a
        // URL, so it goes under the id key.
        return data != null && data.contains("http");
    }

    public interface IOnDateReceivedListener{
        void dateReceived(DateTime date);
    }
    @SuppressLint("StaticFieldLeak")
    private void getDateTime(final IOnDateReceivedListener listener) {

        new AsyncTask<Void, Void, DateTime>() {
            @Override
            protected DateTime doInBackground(Void... params) {
                return CallsRtve.getDateTime();
            }

            @Override
            protected void onPostExecute(DateTime dateTime) {
                super.onPostExecute(dateTime);
                if (listener != null) {
                    if (dateTime == null) {
                        dateTime = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));
                    }
                    listener.dateReceived(dateTime);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAudioResolved(String url) {
        // Called by ZtnerHelper once the audio id from onClick resolves to a playable URL.
        playLiveAudio(url);
    }

    @Override
    public void onResolvingError() {

    }

    @Override
    public void onVideoResolved(String url) {

    }

    public interface IOnSetupPortadaDirectosExternosListener{
        /**
         * Callback that receives a list of front-page Portada structures.
         */
        void onSetup(List<Portada> portadas);
    }
}
