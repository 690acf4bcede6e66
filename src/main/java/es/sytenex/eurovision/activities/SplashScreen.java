/*
 * Shows a splash layout while deciding whether the app can start. When Play Services are present,
 * it either fetches the structure from the network or, when offline, falls back to one already
 * stored on the device. Network results reach a subscriber that compares the fetched version with
 * the stored one, keeps the newer one, and sets the next sync time on EstructuraSingleton.
 * MainActivity opens after mDelay through mHandler, and onDestroy cancels both the subscription
 * and that pending launch. With no structure available at all, an error dialog is shown instead.
 */
package es.sytenex.eurovision.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.Calls;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.helpers.AlertDialogHelper;
import es.sytenex.eurovision.helpers.EstructuraSingleton;
import es.sytenex.eurovision.helpers.InternetHelper;
import es.sytenex.eurovision.helpers.SerializerHelper;
import es.sytenex.eurovision.utils.GooglePlayServicesUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.dalvitor.cammentsdk.DeeplinkIgnore;

public class SplashScreen extends AppCompatActivity implements DeeplinkIgnore {

    /**
     * Kept so that onDestroy can unsubscribe.
     */
    private Subscriber<Estructura> subscriber;
    /**
     * Milliseconds to wait before MainActivity opens, passed to postDelayed.
     */
    int mDelay = 2000;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setStatusBarColor(Color.BLACK);
        // If the Play Services check fails, nothing further is started from here.
        if (GooglePlayServicesUtils.checkPlayServices(this)) {
            if (InternetHelper.checkInternet(this)) {
                syncEstructura();
            } else {
                if (SerializerHelper.existSerializeObject(this, "es.sytenex.eurovision.estructura")) launchMainActivity();
                else errorCargandoEstructura();
            }
        }
    }

    private void setStatusBarColor(int color) {
        // Status bar colouring needs API 21 or later; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the translucent status flag is off.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    private void launchMainActivity () {

        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        }, mDelay);
    }

    private void errorCargandoEstructura() {
        try {
            AlertDialogHelper.showNoEstructuraAlertDialog(SplashScreen.this, R.string.error_download_estructura);
        } catch (Exception e) { }
    }

    private void syncEstructura() {
        // The fetch runs on the io scheduler and the callbacks run on the main thread, where the
        // dialog and activity launch must happen.
        Calls.getEstructura()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = new Subscriber<Estructura>() {
                    @Override public void onCompleted() {
                        // Runs after onNext, so the structure has already been stored when
                        // MainActivity opens. With none stored, onNext has shown the error instead.
                        if (SerializerHelper.existSerializeObject(getApplicationContext(), "es.sytenex.eurovision.estructura")) launchMainActivity();
                    }
                    // A failed fetch is not fatal when a structure stored earlier exists; the app
                    // then starts with that one.
                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        if (SerializerHelper.existSerializeObject(getApplicationContext(), "es.sytenex.eurovision.estructura")) launchMainActivity();
                        else errorCargandoEstructura();
                    }
                    // Chooses which structure to keep and when to sync next. Example: fetched
                    // version 5 with stored version 4 stores the fetched one and uses its
                    // expirationTime. Fetched 4 with stored 4 keeps the stored one and uses the
                    // stored expirationTime. A null fetch with a stored structure uses the stored
                    // expirationTime.
                    @Override public void onNext(Estructura estructura) {
                        Estructura estructuraGuardada = SerializerHelper.getEstructura(getApplicationContext());

                        float horaProximaActualizacion;
                        // The condition reduces to "at least one of the two is non-null"; only
                        // when both are null is the error shown.
                        if ((estructura == null && estructuraGuardada != null) || estructura != null) {
                            if (estructuraGuardada != null) {
                                if (estructura != null && estructura.version > estructuraGuardada.version) {
                                    SerializerHelper.serializeOrReplaceEstructura(getApplicationContext(), estructura);
                                    horaProximaActualizacion = estructura.expirationTime;
                                } else horaProximaActualizacion = estructuraGuardada.expirationTime;
                            } else {
                                SerializerHelper.serializeOrReplaceEstructura(getApplicationContext(), estructura);
                                horaProximaActualizacion = estructura.expirationTime;
                            }
                            // The next sync time comes from whichever structure was kept.
                            EstructuraSingleton.getInstance(getApplicationContext()).setHoraProximaSincronizacion(horaProximaActualizacion);
                        } else errorCargandoEstructura();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops results, and the pending launch of MainActivity, from reaching an activity that
        // has been destroyed.
        if (subscriber!=null) subscriber.unsubscribe();
        mHandler.removeCallbacksAndMessages(null);
    }
}
