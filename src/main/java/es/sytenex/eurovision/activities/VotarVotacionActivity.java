/*
 * Lists the participants of a vote, sorted, and lets the user vote for one, either by opening the
 * messaging app with a prefilled SMS or by sending an encrypted token to the server. onCreate
 * reads the participants, vote id, vote state and SMS text from the launching Intent. A list tap
 * opens a confirmation dialog whose accept button branches on the vote type held in
 * mEstadoVotacion. A successful server reply returns RESULT_OK with the vote id to the caller and
 * finishes; failures show a general error dialog. The server subscription is kept in a field so
 * onDestroy can unsubscribe it.
 */
package es.sytenex.eurovision.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.adapter.VotacionVotarAdapter;
import es.sytenex.eurovision.api.Calls;
import es.sytenex.eurovision.api.objects.votacion.EstadoVotacion;
import es.sytenex.eurovision.api.objects.votacion.Participante;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.comparator.VotacionParticipanteComparator;
import es.sytenex.eurovision.helpers.AlertDialogHelper;
import es.sytenex.eurovision.helpers.BlowfishHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.DeviceUuidFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VotarVotacionActivity extends BaseActivity {

    /**
     * Replaced in onCreate by the list from the Intent. onItemSelected indexes straight into it,
     * so its order must match what the adapter shows.
     */
    private List<Participante> mParticipantesList = new ArrayList<Participante>();

    @BindView(R.id.lv_votacion_resultado)
    ListView mListView;

    @BindView(R.id.toolbar)
    Toolbar mtoolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.castMiniController)
    public ViewStub mCastViewStub;

    private String mIdVotacion;
    private String mTextoVotacionSMS;
    private EstadoVotacion mEstadoVotacion;
    private Subscriber<Response<Void>> subscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets may rotate freely, while phones are locked to portrait.
        if (getResources().getBoolean(R.bool.isTablet))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        // Unchecked cast: the extra must hold a serializable List of Participante. If the extra is
        // absent the field becomes null and no adapter is set.
        mParticipantesList = (List<Participante>) intent.getSerializableExtra("es.sytenex.eurovision.EXTRA_VOTAR");
        if (mParticipantesList != null) {
            // The list is sorted in place and the same instance goes to the adapter, so a tapped
            // row position maps directly to this sorted list.
            Collections.sort(mParticipantesList, new VotacionParticipanteComparator());
            mListView.setAdapter(new VotacionVotarAdapter(mParticipantesList, this));
        }

        // These two extras are read with the "es.sytenex.eurovisions" prefix, so the sender must
        // use exactly those keys.
        String tituloVotar = intent.getStringExtra("es.sytenex.eurovisions.EXTRA_VOTAR_TITULO");
        mIdVotacion = intent.getStringExtra("es.sytenex.eurovisions.EXTRA_ID_VOTACION");
        // The confirmation dialog reads mEstadoVotacion without a null check, so the caller must
        // supply this extra before any row can be tapped.
        mEstadoVotacion = (EstadoVotacion) intent.getSerializableExtra("es.sytenex.eurovision.EXTRA_ESTADO_VOTACION");
        mTextoVotacionSMS = intent.getStringExtra("es.sytenex.eurovision.EXTRA_TEXTO_VOTACION_SMS");
        configToolbar(tituloVotar);
        mtoolbar.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        setStatusBarColor(ColorEditionHelper.getSecundaryEditionColor(this));
        inflateCastMiniController();
    }

    private void setStatusBarColor(int color) {
        // setStatusBarColor exists only from Lollipop, so older versions keep the default bar.
        // Drawing system bar backgrounds and clearing translucency are both needed for the colour
        // to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    private void configToolbar(String titulo) {
        mtoolbar = (Toolbar) findViewById(R.id.toolbar);
        // A null title is shown as an empty string. The action bar's own title is disabled so only
        // this TextView displays it.
        mToolbarTitle.setText(titulo == null ? "" : titulo);
        setSupportActionBar(mtoolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_votacion_resultado;
    }

    @OnClick(R.id.img_back)
    public void clickBack() {
        finish();
    }

    @OnItemClick(R.id.lv_votacion_resultado)
    void onItemSelected(int position) {
        // The position comes from the list view and indexes mParticipantesList directly.
        mostrarMensajeConfirmacion(mParticipantesList.get(position));
    }

    private void mostrarMensajeConfirmacion(final Participante participante) {
        AlertDialog.Builder mensajeAlerta = new AlertDialog.Builder(this);
        mensajeAlerta.setMessage(obtenerMensajeConfirmacion(participante.nombre));
        // Only SMS votes get a dialog title; other vote types show just the message.
        if (mEstadoVotacion.tipoVotacion == EstadoVotacion.SMS) {
            mensajeAlerta.setTitle(R.string.message_vota_sms_title);
        }
        mensajeAlerta.setPositiveButton(R.string.aceptar,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (mEstadoVotacion.tipoVotacion == EstadoVotacion.SMS) {
                            votarSMS(participante);
                        } else {
                            // Builds a JSON object with idVotacion, idParticipante and
                            // idDispositivo, encrypts its string with BlowfishHelper and sends the
                            // result as the vote token. Any exception while building or encrypting
                            // is only logged, so no vote is sent and the user sees no error.
                            JSONObject jo= new JSONObject();
                            try {
                                jo.put("idVotacion", mIdVotacion);
                                jo.put("idParticipante", participante.idParticipanteVotacion);
                                jo.put("idDispositivo", new DeviceUuidFactory(getApplicationContext()).getDeviceUuid().toString());
                                votar(BlowfishHelper.encrypt("BLOWFISH_KEY_PLACEHOLDER", jo.toString()));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });

        mensajeAlerta.setNegativeButton(R.string.cancelar,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // The dialog cannot be dismissed by back or an outside tap; only its two buttons close it.
        mensajeAlerta.setCancelable(false);
        mensajeAlerta.show();
    }

    /**
     * For SMS votes the message is the configured SMS text, or an empty string when none was
     * passed. For other vote types it is message_vota_por formatted with the participant's name.
     */
    private String obtenerMensajeConfirmacion(String votarPor) {
        String textoAlerta;
        if (mEstadoVotacion.tipoVotacion == EstadoVotacion.SMS) {
            if (mTextoVotacionSMS != null)
                textoAlerta = mTextoVotacionSMS;
            else
                textoAlerta = "";
        } else {
            textoAlerta = getResources().getString(R.string.message_vota_por,
                    votarPor);
        }
        return textoAlerta;
    }

    /*
     ----------------------------------------------------
                    INI CALL PARA VOTAR
    ----------------------------------------------------
    */
    private void votar(String token) {
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // dialogs and finish() run on the UI thread. The subscriber is stored so onDestroy can
        // cancel it.
        Calls.votar(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = new Subscriber<Response<Void>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        errorAlEnviarVoto();
                    }

                    @Override
                    public void onNext(Response<Void> voidObject) {
                        // Only HTTP 200 or 204 count as success. A null response, a missing raw
                        // response, or any other code such as 201 or 500 shows the error dialog.
                        if (voidObject == null || voidObject.raw() == null || (voidObject.raw().code() != 200 && voidObject.raw().code() != 204)) {
                            errorAlEnviarVoto();
                        } else {

                            votoEnviadoCorrectamente();
                        }
                    }
                });
    }

    private void votoEnviadoCorrectamente() {
        // The launching Intent is reused as the result, so it carries all of its original extras
        // plus the vote id.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("es.sytenex.eurovisions.EXTRA_ID_VOTACION", mIdVotacion);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void errorAlEnviarVoto() {
        AlertDialogHelper.showGeneralAlertDialog(this, R.string.message_error_voto);
    }
    /*
        ----------------------------------------------------
                          FIN CALL PARA VOTAR
        ----------------------------------------------------
    */

    private void votarSMS(Participante participante) {
        TelephonyManager telefono = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The SMS is attempted in any SIM state except absent. It opens an "smsto:" intent with
        // the body prefilled, and the user still has to send it. If no app handles the intent,
        // startActivity throws and the error dialog is shown.
        if (telefono.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            try {
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + participante.telefonoSMS));
                i.putExtra("sms_body", participante.mensajeSMS);
                startActivity(i);
            } catch (Exception e) {
                AlertDialogHelper.showGeneralAlertDialog(this, R.string.error_votacion_sms);
            }
        } else {
            AlertDialogHelper.showGeneralAlertDialog(this, R.string.error_votacion_sms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscriber stays null if no server vote was ever sent.
        if (subscriber != null)
            subscriber.unsubscribe();
    }

    private void inflateCastMiniController(){
        try{
            // Any inflation failure is ignored, and the screen simply has no mini controller.
            mCastViewStub.inflate();
        }catch (Exception e){}
    }
}
