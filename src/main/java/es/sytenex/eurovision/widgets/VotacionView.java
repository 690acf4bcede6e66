/*
 * Shows a main-screen card for one vote and changes it to fit the vote's state as the server
 * reports it. init styles the card, loads its title and image, and hides it. If the device is
 * online, init then fetches the state. State codes 2 to 5 pick a layout: countdown, open for
 * voting, counting, or results. Codes of 1 or below, any other code, and a null reply hide the
 * card. Each tap fetches the state again and then runs doActions for that state. doActions can
 * show an alert, open the voting list, or open the results, which may be fetched first from an
 * external URL. The context must be MainActivity, because its shared progress dialog and
 * startActivityForResult are used.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.activities.ResultadoVotacionActivity;
import es.sytenex.eurovision.activities.VotarVotacionActivity;
import es.sytenex.eurovision.api.Calls;
import es.sytenex.eurovision.api.objects.modulos.ProximaVotacion;
import es.sytenex.eurovision.api.objects.votacion.EstadoVotacion;
import es.sytenex.eurovision.api.objects.votacion.Participante;
import es.sytenex.eurovision.helpers.AlertDialogHelper;
import es.sytenex.eurovision.helpers.DateHelper;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.helpers.InternetHelper;
import es.sytenex.eurovision.helpers.SharedPreferencesHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * Clase para mostrar la vista de la votacion
 *
 */
public class VotacionView extends FrameLayout implements View.OnClickListener{

    /**
     * This is the view returned by inflate with this as the parent, so it is the card itself.
     * Setting its visibility hides or shows the whole card.
     */
    View rootView;
    ProximaVotacion mProximaVotacion;
    /**
     * The last state received from the server. It is null until the first onNext, and every
     * setVista method and doActions read it.
     */
    EstadoVotacion mEstadoVotacion;
    /**
     * Passed unchanged to the voting activity.
     */
    String mTextoVotacionSMS;

    private TextView mTvMensajeVotacion;
    private TextView mTvSubtitulo;
    private CountDownTimer mCountDownTimer;



    /**
     * Constructor
     * @param context
     * @param proximaVotacion
     * @param textoVotacionSMS
     */
    public VotacionView(Context context, ProximaVotacion proximaVotacion,String textoVotacionSMS) {
        super(context);
        this.mProximaVotacion = proximaVotacion;
        this.mTextoVotacionSMS = textoVotacionSMS;
        init(context);
    }


    /**
     * init
     * @param context
     */
    private void init(final Context context)
    {
        //inflate
        rootView = View.inflate(context, R.layout.votacion_view, this);

        rootView.findViewById(R.id.bottom_blue_gradient_votacion)
                .setBackgroundColor(
                        ColorEditionHelper.getPrimaryEditionColor(context, R.color.blue_gradient_color));

        //fondo circulo calendario
        GradientDrawable backgroundCalendario = (GradientDrawable) rootView.findViewById(R.id.img_calendario_directo).getBackground();
        backgroundCalendario.setColor(ColorEditionHelper.getPrimaryEditionColor(context));
        rootView.findViewById(R.id.img_calendario_directo).setBackground(backgroundCalendario);


        //color superior
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {ColorEditionHelper.getPrimaryEditionColor(context, R.color.blue_gradient_color), Color.TRANSPARENT  });
        gradient.setCornerRadius(0f);
        rootView.findViewById(R.id.top_blue_gradient_votacion).setBackground(gradient);

        //divisor
        rootView.findViewById(R.id.divider).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(getContext()));


        //ocultamos la vista hasta que demos el onnext
        rootView.setVisibility(View.GONE);

        mTvMensajeVotacion = (TextView) rootView.findViewById(R.id.tv_votacion_mensaje);
        mTvSubtitulo = (TextView) rootView.findViewById(R.id.tv_subtitulo);
        //titulo
        ((TextView)rootView.findViewById(R.id.tv_titulo)).setText(mProximaVotacion.titulo);

        //imagen
        final ImageView imageView = (ImageView)rootView.findViewById(R.id.img_votacion);
        // post runs the block after layout, when the ImageView has a real width and height. Here
        // they would still be 0. The resizer URL asks for an image of that size.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                String urlImagen = ImageResizerHelper.getUrlResizer(mProximaVotacion.urlImagen,
                        imageView.getWidth(), imageView.getHeight());
                EurovisionGlide.with(VotacionView.this.getContext())
                        .load(urlImagen)
                        .placeholder(R.drawable.noimagen)
                        .centerCrop()
                        .into(imageView);
            }
        });
        // When offline, no state is fetched and the card stays hidden. Nothing here tries again.
        if(InternetHelper.checkInternet(getContext())) {
            getEstadoVotacion(mProximaVotacion.idVotacion, false);
        }
        else{
            //ocultamos
            ocultarVista();
        }
    }


    /**
     *
     * Establecer la estructura de vista cuando la votacion no ha comenzado
     */
    private void setVistaProximaVotacion(){
        // The current time is taken in the Madrid zone. Only the millisecond instants are compared
        // and subtracted, so the zone does not change the remaining time.
        DateTime ahora = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));
        DateTime fechaInicio = DateHelper.parsearFechaFFM(mEstadoVotacion.fechaInicio);
        // This reads as (start known and later than now) or (no start). With start 18:00 and now
        // 17:30, the card shows a countdown. If the start has passed, the card keeps the
        // visibility it already had.
        if(fechaInicio != null && fechaInicio.isAfter(ahora) || fechaInicio == null) {

            rootView.setVisibility(View.VISIBLE);
            setMensajeVotacionCuentaAtras(ahora,fechaInicio);
        }
    }


    /**
     *
     * ESTADO 3
     * Establecer la estructura de vista cuando se puede votar
     */
    private void setVistaVotar(){
        DateTime ahora = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));
        DateTime fechaFin = DateHelper.parsearFechaFFM(mEstadoVotacion.fechaFin);
        // Voting is shown while now is before the end, or when no end date parses. After the end
        // nothing changes, and no tap listener is added.
        if(fechaFin != null && ahora.isBefore(fechaFin) || fechaFin == null) {
            rootView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(this);
            setMensajeVotacion();
        }
    }


    /**
     *
     * ESTADO 3
     * Abrir actividad para votar
     */
    private void abrirListadoVotar(List<Participante> listaVotar){


        Intent intent = new Intent();
        // The cast requires the list to be Serializable itself. Otherwise it throws
        // ClassCastException before the intent is sent.
        intent.putExtra("es.sytenex.eurovision.EXTRA_VOTAR",(Serializable) listaVotar);
        intent.putExtra("es.sytenex.eurovisions.EXTRA_VOTAR_TITULO",mProximaVotacion.titulo);
        intent.putExtra("es.sytenex.eurovisions.EXTRA_ID_VOTACION",mProximaVotacion.idVotacion);
        intent.putExtra("es.sytenex.eurovision.EXTRA_ESTADO_VOTACION",mEstadoVotacion);
        intent.putExtra("es.sytenex.eurovision.EXTRA_TEXTO_VOTACION_SMS",mTextoVotacionSMS);
        intent.setClass(getContext(), VotarVotacionActivity.class);

        ((MainActivity)getContext()).startActivityForResult(intent, 111);
    }



    /**
     *
     * Establecer la estructura de vista cuando se estan recontando los votos
     */
    private void setVistaRecuentoVotos(){
        // Unlike states 2, 3 and 5, counting is shown with no date check.
        rootView.setVisibility(View.VISIBLE);
        resizeView();
        mTvSubtitulo.setText(getResources().getString(R.string.votacion_esperando_resultados));
        mTvMensajeVotacion.setVisibility(GONE);
        rootView.setOnClickListener(this);
    }


    /**
     * Establecer la estructura de vista cuando la encuesta ha finalizado
     */
    private void setVistaEncuestaFinalizada(){
        DateTime ahora = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));
        DateTime fechaFin = DateHelper.parsearFechaFFM(mEstadoVotacion.fechaFin);
        // Results are shown only before fechaFin, or when it is missing.
        if(fechaFin != null && ahora.isBefore(fechaFin) || fechaFin == null) {
            rootView.setVisibility(View.VISIBLE);
            resizeView();
            mTvSubtitulo.setText(getResources().getString(R.string.votacion_resultados));
            mTvMensajeVotacion.setVisibility(GONE);
            rootView.setOnClickListener(this);
        }
    }


    /**
     * Abrir actividad resultado
     * @param participanteLista
     */
    private void abrirResultadoVotacion(List<Participante> participanteLista){


      Intent intent = new Intent();
      intent.putExtra("es.sytenex.eurovision.EXTRA_RESULTADO_VOTACION",(Serializable) participanteLista);
      intent.setClass(getContext(), ResultadoVotacionActivity.class);

      getContext().startActivity(intent);

    }

    /**
     * Same effect as hiding rootView, since that is this view.
     */
    private void ocultarVista(){
        VotacionView.this.setVisibility(GONE);
    }

    /**
     *
     * ESTADO 3
     * Establecer cuando se puede votar
     *
     */
    private void setMensajeVotacion() {
        resizeView();
        //subtitulo
        if(mProximaVotacion.textoApoyo1 != null &&
                !mProximaVotacion.textoApoyo1.trim().equals("")){
            mTvSubtitulo.setVisibility(VISIBLE);
            mTvSubtitulo.setText(mProximaVotacion.textoApoyo1);
        }else{
            mTvSubtitulo.setVisibility(GONE);
            mTvSubtitulo.setText("");
        }
        //mensaje votacion
        if(mProximaVotacion.textoApoyo2 != null &&
                !mProximaVotacion.textoApoyo2.trim().equals("")){
            mTvMensajeVotacion.setVisibility(VISIBLE);
            mTvMensajeVotacion.setText(mProximaVotacion.textoApoyo2);
        }else{
            mTvMensajeVotacion.setVisibility(GONE);
            mTvMensajeVotacion.setText("");
        }
    }

    /**
     *
     * Establecer mensaje cuenta atras
     *
     */
    private void setMensajeVotacionCuentaAtras(DateTime fechaActual,DateTime fechaInicio) {
        resizeView();
        // When the server sends its own text, that text replaces the countdown, and no new timer
        // is started.
        boolean hayTexto = mEstadoVotacion.texto != null && !mEstadoVotacion.texto.trim().equals("");
        if(hayTexto){
            mTvSubtitulo.setText(mEstadoVotacion.texto);
            mTvMensajeVotacion.setVisibility(GONE);

        }else{
            mTvSubtitulo.setText("");
            mTvMensajeVotacion.setVisibility(GONE);
            if(fechaInicio != null){
                // For a start at 18:00:00 and now 17:58:30, this gives 90000 ms, which shows first
                // as 00:01:30.
                long tiempoRestante = fechaInicio.getMillis() - fechaActual.getMillis();
                // Ticks once per second. On finish only the message changes, and the state is
                // fetched again only on a tap. A new countdown replaces the running one, and the
                // card's removal stops it.
                if(mCountDownTimer != null){
                    mCountDownTimer.cancel();
                }
                mCountDownTimer = new CountDownTimer(tiempoRestante,1000){

                    @Override
                    public void onTick(long millis) {

                        // For 3725000 ms this gives 1 h, 2 min and 5 s, shown as "01:02:05". Hours
                        // wrap at 24, so 25 hours (90000000 ms) shows as 01:00:00. Negative parts
                        // show as 00.
                        int seconds = (int) (millis / 1000) % 60;
                        int minutes = (int) ((millis / (1000 * 60)) % 60);
                        int hours   = (int) ((millis / (1000 * 60 * 60)) % 24);

                        String sHours = String.format("%02d", hours < 0 ? 0:hours);
                        String sMinutes = String.format("%02d", minutes < 0 ? 0:minutes);
                        String sSegundos = String.format("%02d", seconds < 0 ? 0:seconds);

                        mTvSubtitulo.setText(getResources().getString(R.string.votacion_comienza_en) + " " + sHours + ":" + sMinutes + ":" + sSegundos);

                    }

                    @Override
                    public void onFinish() {
                        mTvSubtitulo.setText(getResources().getString(R.string.fin_contador_votacion));

                    }

                }.start();

            }
        }




    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap always asks the server for the state first, so the action uses fresh data and not
        // the state from the first load.
        if(mProximaVotacion != null) {
            getEstadoVotacion(mProximaVotacion.idVotacion, true);
        }
    }


    /**
     * Ejecutar acciones
     */
    private void doActions(){

        // With no state loaded, a tap does nothing.
        if(mEstadoVotacion != null ) {

            if(mEstadoVotacion.estadoVotacion == 2){
                AlertDialogHelper.showGeneralAlertDialog(getContext(),R.string.message_voto_no_comenzado);
            }else if(mEstadoVotacion.estadoVotacion == 3){

                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getContext());
                // Voting is allowed once for each idVotacion, going by a local record. A second
                // tap shows the already-voted alert.
                boolean votado = sharedPreferencesHelper.votacionRealizada(mProximaVotacion.idVotacion);
                if(!votado)
                    abrirListadoVotar(mEstadoVotacion.participantes);
                else
                    AlertDialogHelper.showGeneralAlertDialog(getContext(),R.string.message_voto_ya_votado);

            }else if(mEstadoVotacion.estadoVotacion == 4) {
                AlertDialogHelper.showGeneralAlertDialog(getContext(),R.string.message_voto_finalizada);

            }else if(mEstadoVotacion.estadoVotacion == 5) {

                // A non-blank result URL comes first, and the results are downloaded from it.
                // Otherwise the participant list in the state is used, and with no list nothing
                // opens.
                if(mEstadoVotacion.urlResultado != null && !mEstadoVotacion.urlResultado.trim().equals("")){
                    getResultadosVotacionExterna(mEstadoVotacion.urlResultado);
                }else{

                    if(mEstadoVotacion.participantes != null)
                        abrirResultadoVotacion(mEstadoVotacion.participantes);
                }
            }
        }

    }


    /**
     * Holds the subscription for the external results download.
     */
    Subscriber<List<Participante>> subscriberResultadoExterno;

    /**
     * Holds the subscription for the latest state request. Each call replaces it.
     */
    Subscriber<EstadoVotacion> subscriber;



    /**
     * doActions is false for the first load and true for a tap. The shared progress dialog is
     * shown here and hidden in onNext or onError. onCompleted does nothing.
     */
    private void getEstadoVotacion(String idVotacion,final boolean doActions) {

        if(((MainActivity)getContext()).getProgressDialogUpdates() != null) {
            ((MainActivity) getContext()).getProgressDialogUpdates().show();
        }


        Observable<EstadoVotacion> call = Calls.getEstadoVotacion(idVotacion);

        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber = new Subscriber<EstadoVotacion>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(((MainActivity)getContext()).getProgressDialogUpdates() != null) {
                    ((MainActivity) getContext()).getProgressDialogUpdates().hide();
                }

                // A failed request is only logged. The card keeps its current look, and a tap
                // simply tries again.
                e.printStackTrace();

            }

            @Override
            public void onNext(EstadoVotacion estadoVotacion) {

                if(((MainActivity)getContext()).getProgressDialogUpdates() != null) {
                    ((MainActivity)getContext()).getProgressDialogUpdates().hide();
                }

                // The new state replaces the old one only when it is not null. A null reply hides
                // the card.
                if(estadoVotacion != null){
                    mEstadoVotacion = estadoVotacion;
                    // Codes 0, 1 or below mean there is no card. Actions are skipped too, even on
                    // a tap.
                    if(estadoVotacion.estadoVotacion <= 1){
                        rootView.setVisibility(View.GONE);
                    }else {

                        boolean ejecutarAcciones = true;

                        // no comenzada
                        if (estadoVotacion.estadoVotacion == 2) {
                            setVistaProximaVotacion();

                        } else if (estadoVotacion.estadoVotacion == 3) {
                            setVistaVotar();

                        } else if (estadoVotacion.estadoVotacion == 4) {
                            setVistaRecuentoVotos();

                        } else if (estadoVotacion.estadoVotacion == 5) {
                            setVistaEncuestaFinalizada();

                        }else{
                            //ocultamos
                            ejecutarAcciones = false;
                            ocultarVista();
                        }

                        // Actions run only on a tap (doActions true), and only for states 2 to 5.
                        // The first load just sets up the card.
                        if(ejecutarAcciones && doActions) {
                            //ejecutar acciones pulsar sobre la votacion
                            doActions();
                        }
                    }
                }else{
                    //ocultamos
                    ocultarVista();
                }

            }
        });

    }




    /**
     * Downloads the participants from the given URL and opens the results screen with them. An
     * error is only logged, and the user sees nothing.
     */
    private void getResultadosVotacionExterna(String url) {


        Observable<List<Participante>> call= Calls.getResultadoVotacionExterna(url);

        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberResultadoExterno = new Subscriber<List<Participante>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(List<Participante> participantes) {
                        // A null list opens nothing.
                        if (participantes != null) {
                            abrirResultadoVotacion(participantes);
                        }
                    }
                });

    }

    /**
     * Redimensionar la vista en tablets
     */
    private void resizeView(){
        // Only tablets get a height from ImageResizerHelper. Phones keep the layout's own height.
        if (getContext().getResources().getBoolean(R.bool.isTablet)) {
            rootView.getLayoutParams().height = ImageResizerHelper.getTabletHeight(getContext(),0);
        }
    }

}
